/*
 * View calls the lottery presenter makes: show the rows, optionally labeled as preferred courses,
 * and open the picker with filtered times.
 */
package com.normevo.whispering.fragments.teetime.lotterymvp;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface LotteryVOperations extends BaseViewOperations {
    void showLotteryInfo(ArrayList<LotteryTimeModel> lotteryTimings, boolean highlightCourses);

    void showTimingsPicker(ArrayList<String> timingsFiltered);

}
