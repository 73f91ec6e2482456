/*
 * Builds an Android questionnaire screen from JSON arguments, lets the user answer each question,
 * and returns the answered list to a target fragment. onCreate decodes the questions, saved
 * reservation answers and attendees. It then expands per-attendee questions into one copy per
 * attendee and merges reservation and attendee answers into one list. onViewCreated renders
 * general questions first, then each attendee's copies; handleQuestion inflates a block and, by
 * question type, calls the single-select, multi-select or text row builder, and each builder
 * prefills from the merged answers. Clicks and text edits write straight into the Question
 * objects, and the Finish action in the top bar validates them, converts stored positions to
 * option text and hands the list to the callback.
 */
package com.normevo.whispering.fragments.events;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.events.Question;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.QuestionAnswer;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.QuestionOption;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Implements OnTouchListener so one handler can hide the keyboard for the scroll view, the parent
 * group and every option row; its own onClick is empty, and rows use anonymous listeners instead.
 */
@Instrumented
public class EventQuestionnaireFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Taken from the target fragment in onCreate; when it is null, a Finish press that passes
     * validation does nothing further.
     */
    OnReceivedCallBack callback;
    ArrayList<Question> questionsToSend;
    @BindView(R.id.lin_parent_view_group)
    LinearLayout linParentViewGroup;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Root view kept from onCreateView; methods that declare a local named view shadow it.
     */
    View view;
    /**
     * After onCreate this holds general questions followed by one copy of each per-attendee
     * question per attendee, not the raw argument list.
     */
    ArrayList<Question> questions = null;
    /**
     * Merged answer list used only to prefill rows: reservation answers first, then per-attendee
     * copies tagged with attendee member ids.
     */
    ArrayList<QuestionAnswer> questionAnswers = null;
    /**
     * Decoded attendees; createQuestionsForAll may overwrite the memberId of non-system entries,
     * and onViewCreated matches questions to attendees by that value.
     */
    ArrayList<EventAttendee> eventAttendees = null;
    /**
     * Obtained from the system service in onCreate and used by every row builder; the onCreateView
     * parameter of the same name shadows it there.
     */
    LayoutInflater inflater;

    @Override
    protected void setEventListeners() {

    }

    /**
     * Checks every mandatory question and shows one dialog if any is unanswered; only the
     * singleSelect, multiSelect, text and textbox types are checked, and the break inside each case only
     * leaves the switch.
     */
    private boolean validateQuestions(ArrayList<Question> questions) {
        boolean questionsAnsweredProperly = true;
        for (Question question : questions) {
            if (question.isQuestionMandatory()) {
                switch (question.getQuestionType()) {
                    case "singleSelect": {
                        // -1 marks that no option is chosen; click handlers and the prefill set it
                        // to a row position.
                        if (question.getSingleSelectedIndex() == -1) {
                            questionsAnsweredProperly = false;
                            break;
                        }

                    }
                    break;
                    case "multiSelect": {
                        if (question.getMultiSelection().isEmpty()) {
                            questionsAnsweredProperly = false;
                            break;
                        }

                    }
                    break;
                    case "text":
                    case "textbox": {
                        // Null or whitespace-only text fails; the text watcher stores null for
                        // blank input, so typed and prefilled values are judged alike.
                        if (question.getSelectedText() == null || question.getSelectedText().trim().isEmpty()) {
                            questionsAnsweredProperly = false;
                            break;
                        }

                    }
                    break;
                }
            }
        }

        // One dialog covers all failures, so the user is not told which question is missing.
        if (!questionsAnsweredProperly) {
            showInfoDialog("Please answer to all mandatory(*) questions.");
        }
        return questionsAnsweredProperly;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    /**
     * Inflates one row per option and wires toggles that add or remove the option position in the
     * question's multiSelection, then restores saved choices. The eventAttendee argument is not
     * read; attendee matching uses the question's own eventAttendeeId.
     */
    private void addMultiSelectRows(final LinearLayout linChildParent, final Question question, ArrayList<QuestionOption> questionOptions, EventAttendee eventAttendee) {
        int index = 0;
        for (QuestionOption questionOption : questionOptions) {
            View view = inflater.inflate(R.layout.event_questionnaire_row_multi_select, null);
            // Row touches only hide the keyboard; onTouch returns false, so taps still reach the
            // text and icon listeners.
            view.setOnTouchListener(this);
            final AnyTextView txtQuestionOptionAnyTextView = (AnyTextView) view.findViewById(R.id.txt_question_option);
            txtQuestionOptionAnyTextView.setText(questionOption.getOption());
            final ImageView chkQuestionOptionAnyTextView = (ImageView) view.findViewById(R.id.chk_question_option);
            View viewDivider = view.findViewById(R.id.view_divider);
            themeManager.applyDividerColor(viewDivider);
            // The icon's view id is replaced by the option position, so the handlers and
            // selectMultiText read the position from getId(); the icon can then no longer be found
            // by its layout id, which is why the helpers fetch it as child 1.
            chkQuestionOptionAnyTextView.setId(index);
            // The Question tag lets selectMultiText, select and unSelectAll tell which rows belong
            // to which question by comparing question ids.
            txtQuestionOptionAnyTextView.setTag(question);
            themeManager.applyB1TextStyle(txtQuestionOptionAnyTextView);
            themeManager.applyIconsColorFilter(chkQuestionOptionAnyTextView, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            txtQuestionOptionAnyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: a position already present means deselect, an absent one means
                    // select. The text and the icon carry identical handlers, so a tap on either
                    // flips the same state.
                    if (question.getMultiSelection().contains(chkQuestionOptionAnyTextView.getId())) {
                        // The list is searched for the position holding the id because remove with
                        // an int argument removes by position, not by value; with selections [2,
                        // 0] and id 0, the loop finds i = 1 and removes that entry.
                        for (int i = 0; i < question.getMultiSelection().size(); i++) {
                            if (question.getMultiSelection().get(i) == chkQuestionOptionAnyTextView.getId()) {
                                question.getMultiSelection().remove(i);
                                break;
                            }
                        }
                        setImageResource(chkQuestionOptionAnyTextView, R.drawable.ic_add_circle_outline_black_24dp);
                    } else {
                        // Positions are appended in tap order, and loadProperData later keeps that
                        // order when it turns them into option texts.
                        question.getMultiSelection().add(chkQuestionOptionAnyTextView.getId());
                        setImageResource(chkQuestionOptionAnyTextView, R.drawable.ic_check_circle_black_24dp);
                    }
                }
            });
            chkQuestionOptionAnyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (question.getMultiSelection().contains(chkQuestionOptionAnyTextView.getId())) {
                        for (int i = 0; i < question.getMultiSelection().size(); i++) {
                            if (question.getMultiSelection().get(i) == chkQuestionOptionAnyTextView.getId()) {
                                question.getMultiSelection().remove(i);
                                break;
                            }
                        }
                        setImageResource(chkQuestionOptionAnyTextView, R.drawable.ic_add_circle_outline_black_24dp);
                    } else {
                        question.getMultiSelection().add(chkQuestionOptionAnyTextView.getId());
                        setImageResource(chkQuestionOptionAnyTextView, R.drawable.ic_check_circle_black_24dp);
                    }
                }
            });
            linChildParent.addView(view);
            index++;
        }

        // Prefill: when both the question and an answer carry a nonzero attendee id, the question
        // id and the attendee id must both match; if either id is zero, the question id alone
        // decides. Only the first matching answer is used.
        if (questionAnswers != null) {
            for (QuestionAnswer questionAnswer : questionAnswers) {
                if (question.getEventAttendeeId() != 0 && questionAnswer.getEventAttendeeId() != 0) {
                    if (questionAnswer.getQuestionId() == question.getQuestionId() && question.getEventAttendeeId() == questionAnswer.getEventAttendeeId()) {
                        for (QuestionOption option : questionOptions) {
                            // For each option the saved answer is split on commas and the parts
                            // are compared ignoring case, without trimming. Example: options Veg,
                            // Fish and answer "fish,veg" give Veg matched by the second part and
                            // Fish by the first, so multiSelection becomes [0, 1]; a part " veg"
                            // with a leading space matches nothing.
                            String answerArray[] = questionAnswer.getAnswer().split(",");
                            int optionIndex = 0;
                            for (String answerstr : answerArray) {
                                if (answerstr.equalsIgnoreCase(option.getOption())) {
                                    question.getMultiSelection().add(getIndexOfAnswer(question, answerstr));
                                    // Sets the checked image on this question's icons whose
                                    // position is now in multiSelection.
                                    selectMultiText(linChildParent, question);
                                    break;
                                }
                                optionIndex++;
                            }
                        }
                        // Stops at the first answer for this question, so a later stored answer
                        // for the same question is ignored.
                        break;
                    }
                } else {
                    if (questionAnswer.getQuestionId() == question.getQuestionId()) {
                        for (QuestionOption option : questionOptions) {
                            String stringArray[] = questionAnswer.getAnswer().split(",");
                            int ii = 0;
                            for (String str : stringArray) {
                                if (str.equalsIgnoreCase(option.getOption())) {
                                    question.getMultiSelection().add(getIndexOfAnswer(question, str));
                                    selectMultiText(linChildParent, question);
                                    break;
                                }
                                ii++;
                            }
                        }
                        break;
                    }
                }

            }
        }

    }

    /**
     * Returns the position of the first option equal to str ignoring case. For null inputs or no
     * match it returns 0, which cannot be told apart from a match on the first option; callers
     * pass only strings already matched against an option.
     */
    private int getIndexOfAnswer(Question question, String str) {
        int i = 0;
        if (question != null && question.getQuestionOptions() != null && str != null) {
            for (QuestionOption q : question.getQuestionOptions()) {
                if (q.getOption().equalsIgnoreCase(str))
                    return i;
                i++;
            }
        } else
            return 0;
        return 0;
    }

    /**
     * Walks every row under the option container, expecting each child to be a LinearLayout whose
     * first child is a LinearLayout holding the text view and, at position 1, the icon. Rows of
     * this question whose position is in multiSelection get a visible checked icon; other rows are
     * left as they are, so this call only adds checks.
     */
    public void selectMultiText(LinearLayout linearLayout, Question question) {
        for (int ii = 0; ii < linearLayout.getChildCount(); ii++) {
            LinearLayout viewGroup = (LinearLayout) linearLayout.getChildAt(ii);
            LinearLayout view = (LinearLayout) viewGroup.getChildAt(0);
            AnyTextView txtQuestionOption = (AnyTextView) view.findViewById(R.id.txt_question_option);
            ImageView chkQuestionOption = (ImageView) view.getChildAt(1);
            if (txtQuestionOption.getTag() != null) {
                Question question1 = (Question) txtQuestionOption.getTag();
                if (question.getQuestionId() == question1.getQuestionId() && question.getMultiSelection().contains(chkQuestionOption.getId())) {
                    chkQuestionOption.setVisibility(View.VISIBLE);
                    setImageResource(chkQuestionOption, R.drawable.ic_check_circle_black_24dp);
                }
            }

        }
    }

    /**
     * Uses the same row layout and prefill rules as the multi-select builder, but a tap records
     * one position in singleSelectedIndex and hides the icons of all other rows of the question.
     * The eventAttendee argument is not read.
     */
    private void addSingleSelectRows(final LinearLayout linChildParent, final Question question, ArrayList<QuestionOption> questionOptions, EventAttendee eventAttendee) {
        int index = 0;
        for (QuestionOption questionOption : questionOptions) {
            View view = inflater.inflate(R.layout.event_questionnaire_row, null);
            view.setOnTouchListener(this);
            AnyTextView txtQuestionOptionAnyTextView = (AnyTextView) view.findViewById(R.id.txt_question_option);
            txtQuestionOptionAnyTextView.setText(questionOption.getOption());
            View viewDivider = view.findViewById(R.id.view_divider);
            themeManager.applyDividerColor(viewDivider);
            final ImageView chkQuestionOptionAnyTextView = (ImageView) view.findViewById(R.id.chk_question_option);
            chkQuestionOptionAnyTextView.setId(index);
            txtQuestionOptionAnyTextView.setTag(question);
            themeManager.applyB1TextStyle(txtQuestionOptionAnyTextView);
            themeManager.applyIconsColorFilter(chkQuestionOptionAnyTextView, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            txtQuestionOptionAnyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing; otherwise this row's
                    // icon is shown as checked and unSelectAll hides every other icon, including
                    // the previous choice.
                    if (chkQuestionOptionAnyTextView.getId() != question.getSingleSelectedIndex()) {
                        chkQuestionOptionAnyTextView.setVisibility(View.VISIBLE);
                        question.setSingleSelectedIndex(chkQuestionOptionAnyTextView.getId());
                        setImageResource(chkQuestionOptionAnyTextView, R.drawable.ic_radio_button_checked_black_24dp);
                        unSelectAll(linChildParent, question);
                    }
                }
            });

            chkQuestionOptionAnyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chkQuestionOptionAnyTextView.getId() != question.getSingleSelectedIndex()) {
                        chkQuestionOptionAnyTextView.setVisibility(View.VISIBLE);
                        question.setSingleSelectedIndex(chkQuestionOptionAnyTextView.getId());
                        setImageResource(chkQuestionOptionAnyTextView, R.drawable.ic_radio_button_checked_black_24dp);
                        unSelectAll(linChildParent, question);
                    }
                }
            });

            linChildParent.addView(view);
            index++;
        }

        if (questionAnswers != null) {
            for (QuestionAnswer questionAnswer : questionAnswers) {

                if (question.getEventAttendeeId() != 0 && questionAnswer.getEventAttendeeId() != 0) {
                    if (questionAnswer.getQuestionId() == question.getQuestionId() && question.getEventAttendeeId() == questionAnswer.getEventAttendeeId()) {
                        int optionIndex = 0;
                        for (QuestionOption option : questionOptions) {
                            // The whole saved answer must equal an option text ignoring case.
                            // Example: options Yes, No and answer "no" set index 1, check row 1
                            // and hide the icon of row 0.
                            if (questionAnswer.getAnswer().equalsIgnoreCase(option.getOption())) {
                                question.setSingleSelectedIndex(optionIndex);
                                // select must run before unSelectAll: it marks the chosen icon,
                                // and unSelectAll then hides only icons whose position differs
                                // from the index.
                                select(linChildParent, question);
                                unSelectAll(linChildParent, question);
                                break;
                            }
                            optionIndex++;
                        }
                        break;
                    }
                } else {
                    if (questionAnswer.getQuestionId() == question.getQuestionId()) {
                        int optionIndex = 0;
                        for (QuestionOption option : questionOptions) {
                            if (questionAnswer.getAnswer().equalsIgnoreCase(option.getOption())) {
                                question.setSingleSelectedIndex(optionIndex);
                                select(linChildParent, question);
                                unSelectAll(linChildParent, question);
                                break;
                            }
                            optionIndex++;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Inflates one editable field, prefills it from the first matching answer under the same id
     * rules as the option builders, and keeps the question's selectedText in step with edits.
     */
    private void addTextRow(LinearLayout linChildParent, final Question question, ArrayList<QuestionOption> questionOptions, EventAttendee eventAttendee) {
        View view = inflater.inflate(R.layout.event_questionnaire_row_text, null);
        final AnyEditTextView txtQuestionOptionAnyTextView = (AnyEditTextView) view.findViewById(R.id.txt_question_option);
        themeManager.applyB1TextStyle(txtQuestionOptionAnyTextView);
        txtQuestionOptionAnyTextView.setTag(question);
        if (questionAnswers != null) {
            for (QuestionAnswer questionAnswer : questionAnswers) {
                if (question.getEventAttendeeId() != 0 && questionAnswer.getEventAttendeeId() != 0) {
                    if (questionAnswer.getQuestionId() == question.getQuestionId() && question.getEventAttendeeId() == questionAnswer.getEventAttendeeId()) {
                        txtQuestionOptionAnyTextView.setText(questionAnswer.getAnswer());
                        // The prefilled answer is also stored on the question, so an untouched
                        // field still passes validation and is returned on Finish.
                        question.setSelectedText(questionAnswer.getAnswer());
                        break;
                    }
                } else {
                    if (questionAnswer.getQuestionId() == question.getQuestionId()) {
                        txtQuestionOptionAnyTextView.setText(questionAnswer.getAnswer());
                        question.setSelectedText(questionAnswer.getAnswer());
                        break;
                    }
                }
            }

        } else {
            // With no answer list the field is cleared; when a list exists but holds no match, the
            // field keeps its layout default.
            txtQuestionOptionAnyTextView.setText("");
        }
        txtQuestionOptionAnyTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text is stored as null so validateQuestions treats it as
                // unanswered; any other text is stored untrimmed.
                if (s.toString().trim().equalsIgnoreCase("")) {
                    question.setSelectedText(null);
                } else {
                    question.setSelectedText(s.toString());
                }
            }
        });

        linChildParent.addView(view);
    }

    /**
     * Shows a checked radio icon on the row of this question whose position equals
     * singleSelectedIndex; setting the index again writes back the same value.
     */
    public void select(LinearLayout linearLayout, Question question) {
        for (int ii = 0; ii < linearLayout.getChildCount(); ii++) {
            LinearLayout viewGroup = (LinearLayout) linearLayout.getChildAt(ii);
            LinearLayout view = (LinearLayout) viewGroup.getChildAt(0);
            AnyTextView txtQuestionOption = (AnyTextView) view.findViewById(R.id.txt_question_option);
            ImageView chkQuestionOption = (ImageView) view.getChildAt(1);
            if (txtQuestionOption.getTag() != null) {
                Question question1 = (Question) txtQuestionOption.getTag();
                if (question.getQuestionId() == question1.getQuestionId() && chkQuestionOption.getId() == question.getSingleSelectedIndex()) {
                    chkQuestionOption.setVisibility(View.VISIBLE);
                    question.setSingleSelectedIndex(chkQuestionOption.getId());
                    setImageResource(chkQuestionOption, R.drawable.ic_radio_button_checked_black_24dp);

                }
            }

        }
    }

    /**
     * Sets GONE on every icon of this question except the one at singleSelectedIndex; the question
     * id check limits the walk to rows tagged with this question.
     */
    public void unSelectAll(LinearLayout linearLayout, Question question) {
        for (int ii = 0; ii < linearLayout.getChildCount(); ii++) {
            LinearLayout viewGroup = (LinearLayout) linearLayout.getChildAt(ii);
            LinearLayout view = (LinearLayout) viewGroup.getChildAt(0);
            AnyTextView txtQuestionOption = (AnyTextView) view.findViewById(R.id.txt_question_option);
            ImageView chkQuestionOption = (ImageView) view.getChildAt(1);
            if (txtQuestionOption.getTag() != null) {
                Question question1 = (Question) txtQuestionOption.getTag();
                if (question.getQuestionId() == question1.getQuestionId()) {
                    if (chkQuestionOption.getId() != question.getSingleSelectedIndex()) {
                        chkQuestionOption.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Touches on the scroll area and the list background dismiss the keyboard, since onTouch hides
     * it on ACTION_DOWN.
     */
    private void initViews() {
        scrollView.setOnTouchListener(this);
        linParentViewGroup.setOnTouchListener(this);
    }

    /**
     * Inflates one question block, sets a heading by index, shows or hides the mandatory marker,
     * styles it, fills the option container by question type and appends the block to the page.
     */
    private void handleQuestion(Question question, EventAttendee eventAttendee, int index) {
        View view = inflater.inflate(R.layout.event_questionnaire_root_item, null);
        AnyTextView txtQuestionNumber = (AnyTextView) view.findViewById(R.id.txt_question_number);
        // Index 1 marks the first question of an attendee, which gets a heading with the
        // attendee's name; later questions of that attendee get higher indexes and no heading.
        // onViewCreated passes index 0 for every general question, so each of them shows the
        // reservation heading.
        if (eventAttendee != null && index == 1) {
            themeManager.applyPrimaryFontColor(txtQuestionNumber);
            themeManager.applyB1TextStyle(txtQuestionNumber);
            themeManager.applySecondaryColor(txtQuestionNumber);
            txtQuestionNumber.setText("Questions for " + eventAttendee.getDisplayName());
        } else if (index == 0) {
            themeManager.applyPrimaryFontColor(txtQuestionNumber);
            themeManager.applyB1TextStyle(txtQuestionNumber);
            themeManager.applySecondaryColor(txtQuestionNumber);
            txtQuestionNumber.setText("Questions for Reservation");
        } else {
            txtQuestionNumber.setVisibility(View.GONE);
        }

        AnyTextView txtQuestion = (AnyTextView) view.findViewById(R.id.txt_question);
        final ImageView imgIsMandatory = (ImageView) view.findViewById(R.id.img_is_mandatory);
        RelativeLayout relQuestionBG = (RelativeLayout) view.findViewById(R.id.rel_question_bg);
        txtQuestion.setText(question.getQuestion());
        if (question.isQuestionMandatory()) {
            imgIsMandatory.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space in the layout, unlike GONE.
            imgIsMandatory.setVisibility(View.INVISIBLE);
        }
        LinearLayout linChildParent = (LinearLayout) view.findViewById(R.id.lin_parent);
        themeManager.applyB1TextStyle(txtQuestion);
        themeManager.applyPrimaryFontColor(txtQuestion);

        themeManager.applyH2ViewStyle(relQuestionBG);
        // A question type outside these cases gets a block with its question text but no answer
        // rows.
        switch (question.getQuestionType()) {
            case "singleSelect": {
                addSingleSelectRows(linChildParent, question, question.getQuestionOptions(), eventAttendee);
            }
            break;
            case "multiSelect": {
                addMultiSelectRows(linChildParent, question, question.getQuestionOptions(), eventAttendee);
            }
            break;
            // Both "text" and "textbox" render a text field, and validateQuestions checks both.
            case "text":
            case "textbox": {
                addTextRow(linChildParent, question, question.getQuestionOptions(), eventAttendee);
            }
            break;
        }

        linParentViewGroup.addView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionsToSend = new ArrayList<>();
        inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The target fragment must implement OnReceivedCallBack or the cast fails; a missing
        // target leaves callback null.
        callback = (OnReceivedCallBack) getTargetFragment();
        Gson gson = new Gson();
        // All three arguments are JSON strings under these keys; each is decoded into an ArrayList
        // through a TypeToken so Gson keeps the element types.
        String questionsJson = getArguments().getString("event_questions");
        String questionAnswersJson = getArguments().getString("event_question_answers_reservation");
        String eventAttendeesJson = getArguments().getString("event_attendee");
        Type typeTags = new TypeToken<ArrayList<Question>>() {
        }.getType();
        Type questionAnswersType = new TypeToken<ArrayList<QuestionAnswer>>() {
        }.getType();
        Type eventAttendeesType = new TypeToken<ArrayList<EventAttendee>>() {}.getType();
        questions = (ArrayList<Question>) (!(gson instanceof Gson) ? gson.fromJson(questionsJson, typeTags) : GsonInstrumentation.fromJson(gson, questionsJson, typeTags));
        questionAnswers = (ArrayList<QuestionAnswer>) (!(gson instanceof Gson) ? gson.fromJson(questionAnswersJson, questionAnswersType) : GsonInstrumentation.fromJson(gson, questionAnswersJson, questionAnswersType));
        eventAttendees = (ArrayList<com.normevo.whispering.model.event.EventAttendee>) (!(gson instanceof Gson) ? gson.fromJson(eventAttendeesJson, eventAttendeesType) : GsonInstrumentation.fromJson(gson, eventAttendeesJson, eventAttendeesType));
        //Create Questions for Whole Team

        questions = createQuestionsForAll(questions, eventAttendees);
        // Must follow createQuestionsForAll, which assigns member ids to non-system attendees;
        // this step copies those ids onto their answers.
        questionAnswers = createQuestionAnswersForAll(questionAnswers, eventAttendees);

    }

    /**
     * Builds the displayed list: questions with questionFor 0 are kept as the same objects, each
     * questionFor 1 question is copied once per attendee and tagged with that attendee's id and
     * last name, and any other questionFor value is dropped. Example: questions G (0) and P (1)
     * with attendees A and B give [G, P for A, P for B]. eventAttendees must not be null.
     */
    private ArrayList<Question> createQuestionsForAll(ArrayList<Question> questions, ArrayList<EventAttendee> eventAttendees) {
        ArrayList<Question> questions1 = new ArrayList<>();
        ArrayList<Question> generalQuestions = new ArrayList<>();
        ArrayList<Question> systemMemberQuestions = new ArrayList<>();
        // Counts attendees from 1 in list order and advances once per attendee, whether or not the
        // attendee is a system member.
        int index = 1;
        for (EventAttendee eventAttendee : eventAttendees) {
            for (Question question : questions) {
                //Add All Team Questions to question List
                Question localQuestion = createQuestionCopy(question);
                if (localQuestion.getQuestionFor() == 1) {
                    if (eventAttendee.getIsSystemMember()) {
                        localQuestion.setEventAttendeeId(eventAttendee.getMemberId());
                    } else {
                        // Non-system attendees get the running counter as memberId, mutating the
                        // attendee itself; onViewCreated later matches questions to attendees by
                        // this value. Example: two non-system attendees and two per-attendee
                        // questions give id 1 to both copies of the first and 2 to both of the
                        // second, one id per attendee, not per copied question.
                        eventAttendee.setMemberId(index);
                        localQuestion.setEventAttendeeId(index);
                    }
                    localQuestion.setName(eventAttendee.getLastName());
                    systemMemberQuestions.add(localQuestion);
                }
            }
            index++;
        }
        for (Question question : questions) {
            if (question.getQuestionFor() == 0) {
                //Add All General Questions to question List
                generalQuestions.add(question);
            }
        }
        // Inserting at a running index is the same as appending, so general questions come before
        // all per-attendee copies.
        int startingIndex = 0;
        for (Question question : generalQuestions) {
            questions1.add(startingIndex, question);
            startingIndex++;
        }
        for (Question question : systemMemberQuestions) {
            questions1.add(startingIndex, question);
            startingIndex++;
        }
        return questions1;
    }

    /**
     * Merges reservation answers, kept as the same objects, with copies of every attendee's own
     * answers, each copy tagged with that attendee's memberId; reservation answers come first. A
     * null reservation list contributes nothing, while eventAttendees must not be null.
     */
    private ArrayList<QuestionAnswer> createQuestionAnswersForAll(ArrayList<QuestionAnswer> questionAnswers, ArrayList<EventAttendee> eventAttendees) {

        ArrayList<QuestionAnswer> questionAnswers1 = new ArrayList<>();
        ArrayList<QuestionAnswer> generalQuestionAnswers = new ArrayList<>();
        ArrayList<QuestionAnswer> systemMemberQuestionAnswers = new ArrayList<>();

        for (EventAttendee eventAttendee : eventAttendees) {
            if (eventAttendee.getQuestionAnswersList() != null) {
                for (QuestionAnswer questionAnswer : eventAttendee.getQuestionAnswersList()) {
                    QuestionAnswer localQuestionAnswer = createQuestionAnswerCopy(questionAnswer);
                    localQuestionAnswer.setEventAttendeeId(eventAttendee.getMemberId());
                    systemMemberQuestionAnswers.add(localQuestionAnswer);
                }
            }
        }
        if (questionAnswers != null) {
            for (QuestionAnswer questionAnswer : questionAnswers) {
                generalQuestionAnswers.add(questionAnswer);
            }
        }
        int startingIndex = 0;
        for (QuestionAnswer questionAnswer : generalQuestionAnswers) {
            questionAnswers1.add(startingIndex, questionAnswer);
            startingIndex++;
        }

        for (QuestionAnswer questionAnswer : systemMemberQuestionAnswers) {
            questionAnswers1.add(startingIndex, questionAnswer);
            startingIndex++;
        }
        return questionAnswers1;
    }

    /**
     * Builds a new Question from the fields the screen reads; selection state and name are not set
     * here, and for per-attendee copies the caller sets eventAttendeeId and name afterwards.
     */
    private Question createQuestionCopy(Question question) {
        Question localQuestion = new Question();
        //Create Local Copy
        localQuestion.setQuestion(question.getQuestion());
        localQuestion.setQuestionId(question.getQuestionId());
        localQuestion.setQuestionType(question.getQuestionType());
        localQuestion.setQuestionStatus(question.getQuestionStatus());
        localQuestion.setQuestionMandatory(question.isQuestionMandatory());
        localQuestion.setQuestionOptions(question.getQuestionOptions());
        localQuestion.setQuestionFor(question.getQuestionFor());
        localQuestion.setEventAttendeeId(question.getEventAttendeeId());
        return localQuestion;
    }

    /**
     * Copies only the question id and answer text; createQuestionAnswersForAll sets the attendee
     * id on the copy.
     */
    private QuestionAnswer createQuestionAnswerCopy(QuestionAnswer questionAnswer) {
        QuestionAnswer qA = new QuestionAnswer();
        qA.setQuestionId(questionAnswer.getQuestionId());
        qA.setAnswer(questionAnswer.getAnswer());
        return qA;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_questionnaire, container, false);
        // ButterKnife.bind fills the BindView fields from this layout; they are null before this
        // call, so initViews and the row builders depend on it having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        //Creation of List
        ArrayList<Question> questionsForUser = new ArrayList<>();
        // General questions are rendered at once in list order; per-attendee ones are collected
        // first so they can be grouped by attendee.
        for (Question question : questions) {
            if (question.getQuestionFor() == 1) {
                questionsForUser.add(question);
            } else {
                handleQuestion(question, null, 0);
            }
        }

        for (EventAttendee eventAttendee : eventAttendees) {
            // The heading counter restarts for each attendee, so only the first matching question
            // of each attendee shows the name heading.
            int index = 1;
            for (Question question : questionsForUser) {
                // Copies are matched to attendees by memberId, the value createQuestionsForAll
                // placed on both.
                if (question.getEventAttendeeId() == eventAttendee.getMemberId()) {
                    handleQuestion(question, eventAttendee, index);
                    index++;
                }
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this class's simple name to the base fragment's bottom menu handling.
        handleBottomMenu(EventQuestionnaireFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        String QUESTIONNARE_FINISH_TEXT = "Finish";
        // Finish validates mandatory questions, then converts selections to text and sends the
        // list to the callback with code 0 before leaving the screen; when validation fails, the
        // dialog appears and the screen stays open.
        customTopBar.setRightMenuTextViewClickListener(QUESTIONNARE_FINISH_TEXT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateQuestions(questions)) {
                    // With a null callback, a valid Finish neither sends data nor navigates back.
                    if (getCallback() != null) {
                        getCallback().onReceived(loadProperData(questions), 0);
                        onBackPressed();
                    }
                }
            }
        });
        customTopBar.setTitle("Questionnaire");
    }

    /**
     * Turns stored positions into option texts on the same Question objects and returns the same
     * list. For multi-select, multiSelectedOptions is cleared and refilled in selection order, so
     * selections [1, 0] over Veg, Fish give [Fish, Veg]. For single-select, selectedText becomes
     * the chosen option's text, or an empty string when the index is -1. Text questions keep the
     * selectedText set by the watcher.
     */
    private ArrayList<Question> loadProperData(ArrayList<Question> questions) {
        for (Question question : questions) {
            switch (question.getQuestionType()) {
                case "multiSelect": {
                    question.getMultiSelectedOptions().clear();
                    for (int i = 0; i < question.getMultiSelection().size(); i++) {
                        question.getMultiSelectedOptions().add(question.getQuestionOptions().get(question.getMultiSelection().get(i)).getOption());
                    }
                }
                break;
                case "singleSelect": {
                    if (question.getSingleSelectedIndex() != -1) {
                        question.setSelectedText(question.getQuestionOptions().get(question.getSingleSelectedIndex()).getOption());
                    } else {
                        question.setSelectedText("");
                    }

                }
                break;
            }
        }
        return questions;
    }

    public OnReceivedCallBack getCallback() {
        return callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press hides the keyboard; returning false leaves the event unconsumed,
        // so scrolling and clicks still work.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utilities.hideKeyboard(getActivity());
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard when the view is torn down so it does not stay open over the next
        // screen.
        Utilities.hideKeyboard(getActivity());
    }
}
