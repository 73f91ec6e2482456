/*
 * Acts as the presenter that builds the list of lottery request rows and feeds them to the
 * attached view, keeping state between calls. Either getCourseOverTime (course mode) or
 * getLotteryTimings (time mode) fills lotteryTimeModels and pushes it to showLotteryInfo. Later,
 * getFilteredTimes reads that same list together with the stored mode flag, available courses or
 * lottery time. It then offers only the options that no row has chosen yet, through
 * showTimingsPicker. One of the two builders must therefore run before getFilteredTimes. Any
 * exception in these methods is logged and reported through showMessage with a generic error
 * string.
 */
package com.normevo.whispering.fragments.teetime.lotterymvp;

import com.normevo.whispering.R;
import android.content.Context;

import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.LotteryRequestCourse;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

/******************************************************************************************
 * @Description :  They are the medium which fetches data & then after filtering updates VIEW.
 * @Usage : LotteryPImpl
 *
 * ****************************************************************************************
 */


public class LotteryPImpl {

    /**
     * Used here only to resolve error strings for showMessage.
     */
    private final Context context;
    /**
     * Receives every result of this presenter: the rows, the picker options and the error
     * messages.
     */
    private final LotteryVOperations vOperations;
    /**
     * Shared between the builders and getFilteredTimes; the view keeps a reference to the same
     * models and edits their values in place.
     */
    private ArrayList<LotteryTimeModel> lotteryTimeModels = new ArrayList<>();
    /**
     * Chooses the branch in getFilteredTimes; only getCourseOverTime sets it, so it stays false in
     * time mode.
     */
    private boolean courseOverTime;
    private LotteryTime lotteryTime;
    private LotteryReservationTeeTimeExtended lotteryReservation;
    /**
     * Entry 0 is the reservation's own course and the lottery-linked courses follow;
     * getCourseOverTime only appends to this list.
     */
    private ArrayList<Course> availableCourses = new ArrayList<>();
    private ArrayList<Course> allCourses;
    private TimeSlotTeeTime timeSlotTeeTime;
    private TeeTimeData teeTimeData;

    /**
     * Parameterized constructor for VIEW attachment.
     */
    public LotteryPImpl(Context context, LotteryVOperations vOperations) {
        this.context = context;
        this.vOperations = vOperations;
    }


    /*
     * Collects the reservation's course and every course linked to the lottery,
     * builds one model per course (or per requested course of an existing reservation,
     * followed by empty models for the remaining courses) and shows them.*/
    public void getCourseOverTime(boolean hasMinorOptions,
                                  TeeTimeData teeData,
                                  ArrayList<Course> backendAll,
                                  LotteryReservationTeeTimeExtended lotteryReservationTeeTime) {
        try {
            // Stored so that getFilteredTimes later takes the course branch when this is true.
            this.courseOverTime = hasMinorOptions;
            this.allCourses = backendAll;
            this.lotteryReservation = lotteryReservationTeeTime;
            this.teeTimeData = teeData;
            int choiceLotteryCourseId=0;
            // When the reservation carries only a course id, the first course in backendAll with
            // that id is used; if none matches, nothing is added for the reservation itself.
            if (lotteryReservationTeeTime.getCourse() == null) {
                choiceLotteryCourseId = lotteryReservationTeeTime.getCourseId();
                for (Course firstCourse : allCourses) {
                    if (firstCourse.getCourseId() == choiceLotteryCourseId) {
                        availableCourses.add(new Course(firstCourse));
                        break;
                    }
                }
            }else {
               availableCourses.add(new Course(lotteryReservationTeeTime.getCourse()));
            }

            // Keeps backendAll's order; the break stops after the first matching linked id, so a
            // course id listed twice in the linked ids still adds that course once.
            for (Course course : backendAll) {
                for (int allowedId : teeData.getLotteryLinkedCourseIds()) {
                    if (course.getCourseId() == allowedId) {
                        availableCourses.add(course);
                        break;
                    }
                }
            }

            // Reservation id 0 means a new request: one row per available course, with index equal
            // to its position and true in the last argument only for index 0. Example: three
            // available courses give rows indexed 0, 1 and 2.
            if (lotteryReservation.getReservationId() == 0) {
                for (int i = 0; i < availableCourses.size(); i++) {
                    Course course = availableCourses.get(i);
                    if (i == 0) {
                        lotteryTimeModels.add(new LotteryTimeModel(course.getCourseId(), i, course.getCourseName(), "Course ", true));
                    } else {
                        lotteryTimeModels.add(new LotteryTimeModel(course.getCourseId(), i, course.getCourseName(), "Course ", false));
                    }
                }
            } else {
                // Existing reservation: one row per course already requested, in request order,
                // named from the request rather than from availableCourses.
                for (int i = 0; i < lotteryReservation.getLotteryCourses().size(); i++) {
                    LotteryRequestCourse course = lotteryReservation.getLotteryCourses().get(i);
                    if (i == 0) {
                        lotteryTimeModels.add(new LotteryTimeModel(course.getCourseId(), i, course.getCourseName(), "Course ", true));
                    } else {
                        lotteryTimeModels.add(new LotteryTimeModel(course.getCourseId(), i, course.getCourseName(), "Course ", false));
                    }
                }

                // Working copy, so removing already-requested courses leaves availableCourses
                // intact for getFilteredTimes.
                ArrayList<Course> filteredCourses = new ArrayList<>(availableCourses);

                // Pads the saved rows with the remaining courses. Example: available ids 5, 7, 9
                // and requested id 7 give row 7 at index 0, then 5 and 9 appended at indexes 1 and
                // 2 with a null name, because each new index is the list size at that moment.
                if (lotteryTimeModels.size() < availableCourses.size()) {
                    for (int i = 0; i < lotteryTimeModels.size(); i++) {
                        LotteryTimeModel ltm = lotteryTimeModels.get(i);

                        Iterator<Course> iter = filteredCourses.iterator();
                        while (iter.hasNext()) {
                            Course course = iter.next();

                            if (ltm.getId() == course.getCourseId()) {
                                iter.remove();
                            }
                        }
                    }

                    if (filteredCourses != null) {
                        for (int i = 0; i < filteredCourses.size(); i++) {
                            Course course = filteredCourses.get(i);
                            lotteryTimeModels.add(new LotteryTimeModel(course.getCourseId(), lotteryTimeModels.size(), null, "Course ", false));
                        }
                    }
                }
            }

            // An empty list, for example with no matching courses, shows the courses-not-found
            // message instead of rows.
            if (lotteryTimeModels.size() > 0) {
                vOperations.showLotteryInfo(lotteryTimeModels, true);
            } else {
                vOperations.showMessage(context.getString(R.string.error_courses_not_found));
            }

        } catch (Exception ex) {
            Utilities.log(ex);
            vOperations.showMessage(context.getString(R.string.error_msg));
        }
    }

    /*  Offers in the picker the courses (or times) that are not chosen yet.*/
    public void getFilteredTimes() {
        try {
            if (courseOverTime) {
                if (availableCourses != null) {
                    ArrayList<Course> courses = new ArrayList<>(availableCourses);
                    ArrayList<String> timings = new ArrayList<String>();

                    // With no rows at all, the course branch shows nothing.
                    if (lotteryTimeModels != null && !lotteryTimeModels.isEmpty()) {
                        for (Iterator<Course> courseIterator = courses.iterator(); courseIterator.hasNext(); ) {
                            Course course = courseIterator.next();
                            if (course != null) {
                                for (LotteryTimeModel lotteryTimeModel : lotteryTimeModels) {
                                    if (course.getCourseName() != null
                                            && lotteryTimeModel.getValue() != null) {
                                        if (course != null
                                                && course.getCourseName().equalsIgnoreCase(lotteryTimeModel.getValue())) {
                                            courseIterator.remove();
                                        }
                                    }
                                }
                            }
                        }

                        if (!Utilities.isObjectNullOrEmpty(courses)) {
                            for (Course course : courses) {
                                if (course != null) {
                                    timings.add(course.getCourseName());
                                }
                            }
                        }

                        if (!timings.isEmpty()) {
                            vOperations.showTimingsPicker(timings);
                        }
                    }
                }

            } else {
                // Example for time mode: timings 8:00, 8:10 and 8:20 with one row set to 8:10 give
                // a picker list of 8:00 and 8:20. List.remove drops only the first exact,
                // case-sensitive match.
                if (getLotteryTime() != null && getLotteryTime().getTimings() != null && !getLotteryTime().getTimings().isEmpty()) {
                    ArrayList<String> timings = new ArrayList<String>(getLotteryTime().getTimings());
                    if (lotteryTimeModels != null && !lotteryTimeModels.isEmpty()) {
                        for (LotteryTimeModel lotteryTimeModel : lotteryTimeModels) {
                            if (lotteryTimeModel.getValue() != null) {
                                timings.remove(lotteryTimeModel.getValue());
                            }

                        }
                        if (!timings.isEmpty()) {
                            vOperations.showTimingsPicker(timings);
                        }
                    }
                } else {
                    // Reached when no lottery time has been stored by getLotteryTimings or it has
                    // no timings.
                    vOperations.showMessage(context.getString(R.string.error_timings_not_found));
                }
            }

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            vOperations.showMessage(context.getString(R.string.error_msg));
        }
    }

    /**
     * It is used to get lottery time.
     */
    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    /**
     * It is used to get individual lottery requests.
     */
    public void getLotteryTimings(ArrayList<LotteryTimeModel> lotteryTimeModels, LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime) {
        try {
            this.timeSlotTeeTime = timeSlotTeeTime;
            // Stored so that the time branch of getFilteredTimes can read the timings later.
            this.lotteryTime = lotteryTime;
            if (lotteryTimeModels == null) {
                for (int i = 0; i < lotteryTime.getTotalNumberOfAlternateTimes(); i++) {
                    boolean isMandatory = (i < lotteryTime.getMandatoryNumberOfAlternateTimes()) ? true : false;
                    if (i == 0) {
                        // The selected index must lie inside the timings list; otherwise the
                        // exception is caught below and a generic error is shown.
                        String firstLottery = lotteryTime.getTimings().get(lotteryTime.getSelectedIndex()); // from selected time

                        this.lotteryTimeModels.add(new LotteryTimeModel(i, firstLottery, isMandatory));
                    } else {
                        this.lotteryTimeModels.add(new LotteryTimeModel(i, isMandatory));
                    }
                }
            } else {
                // Saved rows are put into a new list and padded up to the total, marking the new
                // rows mandatory the same way. Example: one saved row, total 3 and mandatory 2 add
                // a mandatory index 1 and an optional index 2. Saved rows beyond the total are
                // kept.
                this.lotteryTimeModels = new ArrayList<>(lotteryTimeModels);
                if (this.lotteryTimeModels.size() < lotteryTime.getTotalNumberOfAlternateTimes()) {

                    for (int i = this.lotteryTimeModels.size(); i < lotteryTime.getTotalNumberOfAlternateTimes(); i++) {
                        boolean isMandatory = (i < lotteryTime.getMandatoryNumberOfAlternateTimes()) ? true : false;
                        this.lotteryTimeModels.add(new LotteryTimeModel(i, isMandatory));
                    }
                }
            }
            // A total of zero with no saved rows leaves the list empty and shows the
            // timings-not-found message.
            if (this.lotteryTimeModels.size() > 0) {
                vOperations.showLotteryInfo(this.lotteryTimeModels, false);
            } else {
                vOperations.showMessage(context.getString(R.string.error_timings_not_found));
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            vOperations.showMessage(context.getString(R.string.error_msg));
        }
    }


}
