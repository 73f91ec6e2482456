/*
 * View contract that AddFeedPOpsImpl drives: it fills the fields, shows or hides the post type row
 * and picker, sets the submit text, and clears and closes the screen.
 */
package com.normevo.whispering.newdesign.front.feed.addfeed;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.newdesign.feed.PostType;

public interface AddFeedVOps extends BaseViewOperations {

    void showTitle(String title);
    void showDescription(String description);
    void showImage(String image);

    void showPostTypes();
    void showSelectedType(PostType postType);
    void hidePostTypes();
    void showPicker(String[] items, int checkedItem);
    void showSubmitButtonText(String string);
    void resetFields();
    void navigateBack();

}
