/*
 * View contract that GlancePOpsImpl fills: the top and bottom glance lists, the greeting, the
 * member name, and showing or hiding the member picture from its image info string.
 */
package com.normevo.whispering.newdesign.front.glances;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.newdesign.home.MemberGlance;

import java.util.ArrayList;

public interface GlanceVOps extends BaseViewOperations {

    void loadTopGlances(ArrayList<MemberGlance> memberGlances);

    void loadBottomGlances(ArrayList<MemberGlance> memberGlances);

    void showGreetingMessage(String message);

    void showMemberName(String memberName);

    void showMemberPicture(String pictureString);

    void hideMemberPicture();
}
