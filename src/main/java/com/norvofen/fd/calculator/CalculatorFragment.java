/*
 * Runs a keypad calculator screen as a Fragment, backed by a CalcEngine. Key presses edit the
 * input StringBuilder. Each change redraws the AC/C icon, the main text and a live preview
 * computed by the engine. The equals key evaluates the input, logs "expression=result" into the
 * history list and a new TextView, and sets the resultShown and hasError flags. Those flags decide
 * whether the next key starts fresh or continues. onViewCreated binds views, loads strings,
 * creates the engine and gets the vibrator, then posts listener setup to run after layout.
 * Vibration only starts once a delayed first scroll sets hasInteracted.
 */
package com.norvofen.fd.calculator;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.norvofen.fd.R;
import com.norvofen.fd.calculator.core.AutoCalcException;
import com.norvofen.fd.calculator.widgets.AutofitTextView;

import app.calc.CalculatorDelegate;
import app.calc.func.CalcEngine;
import app.display.DisplayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CalculatorFragment extends Fragment {

    /**
     * Appends stop once the input reaches 50 characters. The replacement branch in appendInput
     * skips this check.
     */
    private final int MAX_INPUT_LENGTH = 50;

    /**
     * The mode changes only the percent key's token and the label that setCalcMode reports.
     */
    private final int MODE_NONE = 0;
    private final int MODE_FIRST = 1;
    private final int MODE_SECOND = 2;

    private final int defaultMode = MODE_NONE;

    /**
     * Stays false until the scroll posted 1050 ms after listener setup. vibrateIfEnabled checks
     * it, so key presses in that first period give no vibration.
     */
    private boolean hasInteracted = false;

    private CharSequence mainTextBuffer = "";
    private CharSequence preResultBuffer = "";

    private Context context;

    private Resources resources;

    /**
     * Starts as "0", which marks the cleared state checked by clearOrReset, showResult,
     * updateDisplay and updatePreview. deleteLastChar refills it with "0" when it empties.
     */
    private StringBuilder input = new StringBuilder("0");
    /**
     * Set true only by showResult. Afterwards a digit replaces the result, while an operator
     * extends it.
     */
    private boolean resultShown = false;
    /**
     * Set when the engine reports the evaluated input invalid. The next key then replaces the
     * input, and showResult does nothing until that happens.
     */
    private boolean hasError = false;

    /**
     * Holds the history text. It is trimmed against maxHistorySize in appendHistory, separately
     * from the views in historyLayout.
     */
    private List<String> historyEntries = new ArrayList<>();
    private int maxHistorySize = 0;

    private ResultCallback resultCallback;

    private String errorText;
    private String autoBcErrorText;
    private String modeOneLabel;
    private String modeTwoLabel;

    private int calcMode = MODE_NONE;
    private int precision = 0;

    private View rootView;

    private boolean useComma = false;
    private boolean vibrateEnabled = true;

    private Vibrator vibrator;

    private CalcEngine engine;

    private LinearLayout[] rowLayouts;
    private LinearLayout rootLayout;

    private NestedScrollView topScroll;
    private LinearLayout historyLayout;

    private AutofitTextView mainText;
    private AutofitTextView preResultText;

    private Button dotButton;
    private Button acButton;

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_caculator, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        rootView = view;
        // Must run first, because every later step and listener uses the view fields it fills.
        bindViews();
        loadStrings();
        // The engine must exist before any key is handled, since appendInput, updatePreview and
        // showResult all call it.
        initCalculator();
        // Fetched before any key can be pressed, because the listeners are only registered in the
        // posted setup below.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        applyScrollEffects();
    }

    private void bindViews() {
        rootLayout = rootView.findViewById(R.id.layout_root);
        topScroll = rootView.findViewById(R.id.layout_top);
        historyLayout = rootView.findViewById(R.id.layout_history);
        mainText = rootView.findViewById(R.id.text_main);
        preResultText = rootView.findViewById(R.id.text_main_pre_result);

        rowLayouts = new LinearLayout[5];
        rowLayouts[0] = rootView.findViewById(R.id.layout_row_3);
        rowLayouts[1] = rootView.findViewById(R.id.layout_row_4);
        rowLayouts[2] = rootView.findViewById(R.id.layout_row_5);

        dotButton = rootView.findViewById(R.id.btn_pad_dot);
        acButton = rootView.findViewById(R.id.btn_pad_ac);
    }

    private void loadStrings() {
        resources = getResources();
        errorText = resources.getString(R.string.text_error);
        autoBcErrorText = (String) resources.getText(R.string.text_auto_bc_error);
    }

    private void initCalculator() {
        engine = new CalcEngine();
        engine.init("test2", defaultMode, false, false, CalculatorDelegate.INSTANCE, "");
    }

    private void applyScrollEffects() {
        topScroll.setVerticalFadingEdgeEnabled(true);
        topScroll.setFadingEdgeLength(50);
        // Posting defers listener registration until rootLayout's message queue runs, after this
        // call returns.
        rootLayout.post(() -> setupListenersAndScroll());
    }

    private void setupListenersAndScroll() {
        setupListeners();
        registerClickListeners();
        // After 1050 ms the history area jumps to the bottom, and vibration feedback is switched
        // on.
        topScroll.postDelayed(() -> scrollToBottomAndMark(), 1050);
    }

    private void scrollToBottomAndMark() {
        topScroll.fullScroll(View.FOCUS_DOWN);
        hasInteracted = true;
    }

    private void registerClickListeners() {
        // One listener serves every key and dispatches on the view id.
        View.OnClickListener keyListener = v -> {
            int id = v.getId();
            if (id == R.id.btn_pad_number_0) {
                onZeroClicked(v);
            } else if (id == R.id.btn_pad_number_1) {
                onOneClicked(v);
            } else if (id == R.id.btn_pad_number_2) {
                onTwoClicked(v);
            } else if (id == R.id.btn_pad_number_3) {
                onThreeClicked(v);
            } else if (id == R.id.btn_pad_number_4) {
                onFourClicked(v);
            } else if (id == R.id.btn_pad_number_5) {
                onFiveClicked(v);
            } else if (id == R.id.btn_pad_number_6) {
                onSixClicked(v);
            } else if (id == R.id.btn_pad_number_7) {
                onSevenClicked(v);
            } else if (id == R.id.btn_pad_number_8) {
                onEightClicked(v);
            } else if (id == R.id.btn_pad_number_9) {
                onNineClicked(v);
            } else if (id == R.id.btn_pad_del) {
                onDeleteClicked(v);
            } else if (id == R.id.btn_pad_minus) {
                onMinusClicked(v);
            } else if (id == R.id.btn_pad_div) {
                onDivideClicked(v);
            } else if (id == R.id.btn_pad_mul) {
                onMultiplyClicked(v);
            } else if (id == R.id.btn_pad_plus) {
                onPlusClicked(v);
            } else if (id == R.id.btn_pad_percent) {
                onPercentClicked(v);
            } else if (id == R.id.btn_pad_ac) {
                onClearClicked(v);
            } else if (id == R.id.btn_pad_dot) {
                onDotClicked(v);
            } else if (id == R.id.btn_pad_equal) {
                onEqualClicked(v);
            }
        };

        // Registers 19 ids. Each must exist in the inflated layout, or findViewById returns null
        // and setOnClickListener throws.
        for (int[] ids : new int[][]{
                {R.id.btn_pad_number_0, R.id.btn_pad_number_1, R.id.btn_pad_number_2, R.id.btn_pad_number_3},
                {R.id.btn_pad_number_4, R.id.btn_pad_number_5, R.id.btn_pad_number_6, R.id.btn_pad_number_7},
                {R.id.btn_pad_number_8, R.id.btn_pad_number_9, R.id.btn_pad_del, R.id.btn_pad_minus},
                {R.id.btn_pad_div, R.id.btn_pad_mul, R.id.btn_pad_plus, R.id.btn_pad_percent},
                {R.id.btn_pad_ac, R.id.btn_pad_dot, R.id.btn_pad_equal}}) {
            for (int id : ids) {
                rootView.findViewById(id).setOnClickListener(keyListener);
            }
        }
    }

    private void onEightClicked(View v) {
        appendInput("8", false, false);
    }

    private void onNineClicked(View v) {
        appendInput("9", false, false);
    }

    private void onSevenClicked(View v) {
        appendInput("7", false, false);
    }

    private void onSixClicked(View v) {
        appendInput("6", false, false);
    }

    private void onFiveClicked(View v) {
        appendInput("5", false, false);
    }

    private void onFourClicked(View v) {
        appendInput("4", false, false);
    }

    private void onThreeClicked(View v) {
        appendInput("3", false, false);
    }

    private void onTwoClicked(View v) {
        appendInput("2", false, false);
    }

    private void onOneClicked(View v) {
        appendInput("1", false, false);
    }

    private void onZeroClicked(View v) {
        appendInput("0", false, false);
    }

    private void onEqualClicked(View v) {
        vibrateIfEnabled();
        showResult();
    }

    private void onDotClicked(View v) {
        // The decimal key types "," when useComma is set, and "." otherwise.
        appendInput(useComma ? "," : ".", false, false);
    }

    private void onClearClicked(View v) {
        clearOrReset();
    }

    private void onPercentClicked(View v) {
        // In MODE_SECOND the key inserts " mod " instead of "%". As an operator, it extends a
        // shown result instead of replacing it.
        String suffix = (calcMode == MODE_SECOND) ? " mod " : "%";
        appendInput(suffix, true, false);
    }

    private void onPlusClicked(View v) {
        appendInput("+", true, false);
    }

    private void onMultiplyClicked(View v) {
        appendInput("×", true, false);
    }

    private void onDivideClicked(View v) {
        appendInput("÷", true, false);
    }

    private void onMinusClicked(View v) {
        appendInput("-", true, false);
    }

    private void onDeleteClicked(View v) {
        deleteLastChar();
    }

    private void clearOrReset() {
        // AC works in two stages. On "0" it wipes the history; otherwise it only resets the input.
        // updateDisplay switches the icon to match.
        if (input.toString().equals("0")) {
            clearHistory();
        } else {
            resetInput();
        }
    }

    private void clearHistory() {
        historyLayout.removeAllViews();
        historyLayout.invalidate();
        historyEntries.clear();
        vibrateIfEnabled();
        Toast.makeText(context, resources.getText(R.string.text_history_cleared), Toast.LENGTH_SHORT).show();
    }

    private void resetInput() {
        hasError = false;
        input = new StringBuilder("0");
        // Sending "0" through appendInput replaces the lone "0" with "0". This reuses its
        // vibration, flag clearing and display refresh.
        appendInput("0", false, false);
    }

    private void deleteLastChar() {
        vibrateIfEnabled();
        // Example: "7" becomes "", which is refilled as "0". The flags are left alone, so after a
        // result this trims the result's own text.
        if (input.length() > 0) {
            input.deleteCharAt(input.length() - 1);
        }
        if (input.length() == 0) {
            input.append("0");
        }
        updateDisplay();
    }

    private void appendInput(String token, boolean isOperator, boolean allowOverwrite) {
        vibrateIfEnabled();

        // Any token other than "." replaces a lone "0". So "0" then "7" gives "7", while "0" then
        // "." gives "0.".
        boolean replacesZero = input.toString().equals("0") && !token.equals(".");
        if (replacesZero || hasError || (resultShown && !isOperator)) {
            input = new StringBuilder(token);
        } else if (input.length() < MAX_INPUT_LENGTH) {
            // Every caller here passes false. If true and the input is a number to the engine, the
            // token goes in front, and a token ending in "(" also gets a ")" added. For example,
            // "√(" on "9" gives "√(9)".
            if (allowOverwrite && engine.isNumber(input.toString())) {
                input.insert(0, token);
                if (token.endsWith("(")) {
                    input.append(")");
                }
            } else {
                input.append(token);
            }
        }

        // These are cleared even when the length limit dropped the token, so the display is still
        // refreshed.
        hasError = false;
        resultShown = false;
        updateDisplay();
    }

    private void showResult() {
        // Passing false lets getCurrentInput write an auto-closed ")" back into input itself.
        String currentInput = getCurrentInput(false);
        if (currentInput.equals("0")) return;
        if (hasError) return;

        String result = engine.evaluate(currentInput);

        // History is written only when evaluation changed the text. For example, "12" evaluating
        // to "12" logs nothing.
        if (!currentInput.equals(result)) {
            StringBuilder formattedInput = new StringBuilder(currentInput).append("=");
            formattedInput.append(engine.isValid() ? result : errorText);
            addHistory(formattedInput.toString());
        }

        // The result replaces the input even when it is invalid. hasError then makes the next key
        // overwrite it.
        input = new StringBuilder(result);
        preResultText.setVisibility(View.GONE);
        mainText.setText(result);

        resultShown = true;
        hasError = !engine.isValid();

        if (hasError) {
            Exception exception = engine.getError();
            if (exception != null && exception instanceof AutoCalcException) {
            }
        }
    }

    private void updateDisplay() {
        // Shows the AC icon when input is "0", where the next press clears history, and the C icon
        // otherwise.
        acButton.setForeground(input.toString().equals("0")
                ? resources.getDrawable(R.drawable.btn_pad_ac, null)
                : resources.getDrawable(R.drawable.btn_pad_c, null));
        updatePreview();
        mainText.setText(input.toString());
        // Scrolls the history and main text area to the bottom 300 ms after the text changes.
        topScroll.postDelayed(() -> scrollToBottom(), 300);
    }

    private void scrollToBottom() {
        topScroll.fullScroll(View.FOCUS_DOWN);
    }

    private void updatePreview() {
        // Passing true works on a copy, so auto-closing a parenthesis for the preview leaves input
        // unchanged.
        String currentInput = getCurrentInput(true);
        if (currentInput.equals("") || currentInput.equals("0")) {
            preResultText.setVisibility(View.GONE);
            return;
        }
        // When the last character is of engine char type 2 or 0, or is "(", the preview text is
        // blanked without evaluating. Its visibility is left as it was.
        if (engine.isCharType(currentInput.charAt(currentInput.length() - 1), 2)
                || engine.isCharType(currentInput.charAt(currentInput.length() - 1), 0)
                || currentInput.charAt(currentInput.length() - 1) == '(') {
            preResultText.setText("");
            return;
        }
        preResultText.setVisibility(View.VISIBLE);
        String result = engine.evaluate(currentInput);
        StringBuilder previewText = new StringBuilder("=");
        if (engine.isValid()) {
            previewText.append(result);
        } else {
            // When evaluation fails, an input shorter than 3 characters or ending in an incomplete
            // character shows a blank preview, because the "=" is removed. Anything else shows "="
            // followed by errorText.
            boolean isIncomplete = engine.isIncompleteChar(currentInput.charAt(currentInput.length() - 1))
                    || currentInput.length() < 3;
            if (!isIncomplete) {
                previewText.append(errorText);
            } else {
                previewText.deleteCharAt(0);
            }
        }
        preResultText.setText(previewText.toString());
        // Runs only after a preview evaluation; the early returns above skip it.
        engine.resetState();
    }

    private void addHistory(String entry) {
        appendHistory(entry, true);
    }

    private void appendHistory(String entry, boolean saveToDb) {
        // Skips an entry equal to the latest one, as long as it does not also appear earlier. The
        // size check is needed because on an empty list indexOf returns -1, which equals size()-1.
        if (historyEntries.indexOf(entry) == historyEntries.size() - 1 && historyEntries.size() != 0) {
            return;
        }
        // The oldest entry is dropped once the list holds more than maxHistorySize entries. With
        // the limit of 0 set here, the list keeps only the newest entry, while historyLayout keeps
        // every TextView.
        if (historyEntries.size() > maxHistorySize) {
            historyEntries.remove(0);
        }
        historyEntries.add(entry);
        if (saveToDb) {
            ContentValues values = new ContentValues();
            values.put("formula", entry);
        }
        TextView textView = new TextView(context);
        // The margin is converted from dp, while the padding is in raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dpToPx(10.0f);
        textView.setLayoutParams(params);
        textView.setPadding(8, 3, 8, 3);
        textView.setText(entry);
        textView.setTextColor(getResources().getColor(R.color.show_screen_history_color, null));
        textView.setTextSize(18.0f);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        // Selectable text lets the user copy a past formula.
        textView.setTextIsSelectable(true);
        historyLayout.addView(textView);
    }

    private void setupListeners() {
        preResultText.addTextChangedListener(new TextWatcher() {
            private boolean updating = false;

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Copies the text into a buffer field only when it exceeds 100 characters. The
                // flag skips nested calls that arrive while the copy is in progress.
                if (text.length() > 100 && !updating) {
                    updating = true;
                    preResultBuffer = text;
                    updating = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mainText.addTextChangedListener(new TextWatcher() {
            private boolean updating = false;

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.length() > 100 && !updating) {
                    updating = true;
                    mainTextBuffer = text;
                    updating = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static String evaluateExpression(String input, StringBuilder stringBuilder, String text2, BigDecimal number, String[] options) throws Exception {
        return "";
    }

    private void setPrecision(int value) {
        precision = value;
        // Kept in this field and also passed on to the engine.
        engine.setPrecision(value);
    }

    private void setCalcMode(int mode) {
        // Stores the mode that the percent key reads, then reports the mode's label, or "" for
        // MODE_NONE, to the callback when one is set.
        calcMode = mode;
        if (resultCallback != null) {
            if (mode == MODE_NONE) {
                resultCallback.onResult("");
            } else if (mode == MODE_FIRST) {
                resultCallback.onResult(modeOneLabel);
            } else if (mode == MODE_SECOND) {
                resultCallback.onResult(modeTwoLabel);
            }
        }
    }

    public void setResultCallback(ResultCallback listener) {
        resultCallback = listener;
    }

    public interface ResultCallback {
        void onResult(String result);
    }

    private void vibrateIfEnabled() {
        // Vibrates only when both the start-up delay has passed and vibration is enabled.
        if (!(hasInteracted && vibrateEnabled)) {
            return;
        }
        // Each key press gives a 30 ms pulse.
        vibrator.vibrate(30);
    }

    private String getCurrentInput(boolean clone) {
        // With clone false, the builder is input itself, so the appended ")" persists in the
        // calculator state.
        StringBuilder builder = clone ? new StringBuilder(input) : input;
        String expression = builder.toString();

        // Close an unclosed parenthesis when the engine accepts what follows it
        int firstOpenParen = expression.indexOf('(');
        // Example: "√(9" has a "(" that is not last and no ")". "9" is a number, so it becomes
        // "√(9)". A trailing "(" or any ")" elsewhere leaves the text unchanged.
        if (firstOpenParen >= 0 && firstOpenParen < expression.length() - 1 && !expression.contains(")")) {
            String afterParen = expression.substring(firstOpenParen + 1);
            if (engine.isNumber(afterParen)) {
                expression = builder.append(')').toString();
            }
        }

        return expression;
    }
}
