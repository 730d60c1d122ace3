package com.briviro.onn.controllers.blocks;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.DateBarBlock;
import com.briviro.onn.models.other.FontSpec;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date between today less maximumPastDays and today plus maximumFutureDays, in the title font,
 * between a back and a forward button that stop at those limits. The date is kept in the
 * dictionary under dictionaryKey as yyyy-MM-dd; each step fires the block's "change" event.
 */
public class DateBarController extends BlockViewController
{
    /** How the chosen date is written to the dictionary. */
    public static final String DICT_DATE_FORMAT = "yyyy-MM-dd";

    DateBarBlock block;
    AppViewControllerActivity context;
    TextView mDateView;
    Button mBackButton;
    Button mForwardButton;
    /** Days from today of the date shown, within -pastDays..futureDays. */
    int mOffset;

    public DateBarController(Block block)
    {
        super(block);
        this.block = (DateBarBlock) block;
    }

    public Class getBlockClass()
    {
        return DateBarBlock.class;
    }

    public View getViewLayout(AppViewControllerActivity context)
    {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        mBackButton = getStepButton(context, "<");
        mDateView = new TextView(context);
        mDateView.setGravity(Gravity.CENTER);
        mDateView.setSingleLine();
        mDateView.setEllipsize(TextUtils.TruncateAt.END);
        FontSpec font = block.getTitleFontSpec();
        if (font != null)
        {
            font.applyTo(mDateView);
        }
        mForwardButton = getStepButton(context, ">");
        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                step(v == mForwardButton ? 1 : -1);
            }
        };
        mBackButton.setOnClickListener(onClickListener);
        mForwardButton.setOnClickListener(onClickListener);

        layout.addView(mBackButton);
        layout.addView(mDateView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(mForwardButton);
        setLayoutBackground(context, layout, block);

        mOffset = clamp(getKeptOffset());
        return layout;
    }

    /** Shows the date and puts it in the dictionary, without firing "change". */
    public void refreshView()
    {
        mOffset = clamp(mOffset);
        Date date = getDate(mOffset);
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMd");
        mDateView.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
        mBackButton.setEnabled(mOffset > -getPastDays());
        mForwardButton.setEnabled(mOffset < getFutureDays());
        String key = block.getDictionaryKey();
        if (!TextUtils.isEmpty(key))
        {
            DictMgr.getInstance().setDictValue(key, new SimpleDateFormat(DICT_DATE_FORMAT, Locale.US).format(date));
        }
    }

    private static Button getStepButton(AppViewControllerActivity context, String caption)
    {
        Button button = new Button(context);
        button.setText(caption);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        return button;
    }

    /** Moves by days, unless that passes a limit, and fires "change" when the date moved. */
    void step(int days)
    {
        int offset = clamp(mOffset + days);
        if (offset != mOffset)
        {
            mOffset = offset;
            refreshView();
            block.handleEvent(context, "change");
        }
    }

    // A negative limit is read as 0.
    private int getPastDays()
    {
        return Math.max(block.getMaximumPastDays(), 0);
    }

    private int getFutureDays()
    {
        return Math.max(block.getMaximumFutureDays(), 0);
    }

    private int clamp(int offset)
    {
        return Math.max(-getPastDays(), Math.min(getFutureDays(), offset));
    }

    private static Calendar today()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Date getDate(int offset)
    {
        Calendar calendar = today();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTime();
    }

    /** The offset of the date already under dictionaryKey; 0 (today) when none or unreadable. */
    private int getKeptOffset()
    {
        String key = block.getDictionaryKey();
        String kept = TextUtils.isEmpty(key) ? null : DictMgr.getInstance().getDictValue(key);
        if (kept != null)
        {
            try
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat(DICT_DATE_FORMAT, Locale.US).parse(kept));
                calendar.set(Calendar.HOUR_OF_DAY, 12);
                long days = Math.round((calendar.getTimeInMillis() - today().getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);
                return (int) Math.max(Integer.MIN_VALUE / 2, Math.min(Integer.MAX_VALUE / 2, days));
            }
            catch (ParseException e)
            {
                // unreadable: today
            }
        }
        return 0;
    }
}
