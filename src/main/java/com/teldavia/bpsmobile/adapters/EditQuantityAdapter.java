/*
 * Shows one SeekBar row per size bean so that a total quantity can be split across sizes. Dragging
 * a bar writes the value and its share of the total back into the bean stored in the bar's tag. It
 * then redraws the thumb with that percentage and reports the value to the SeekBarListener. A very
 * short touch instead opens NumberInputFragment with the whole list for typed entry. The total
 * methods then sum the beans that the rows edited.
 */
package com.teldavia.bpsmobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.SeekbarListBean;
import com.teldavia.bpsmobile.core.FragmentContainerBaseActivity;
import com.teldavia.bpsmobile.fragments.NumberInputFragment;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.ArrayList;

public class EditQuantityAdapter extends ArrayAdapter<SeekbarListBean> {
    private ArrayList<SeekbarListBean> seekData = new ArrayList<SeekbarListBean>();

    private Context context;
    private int layoutResourceId;
    /**
     * This is the total to split. It is every bar's maximum and the divisor of each percentage.
     */
    private long quantity;
    /**
     * These hold the start time and progress of the current touch. onStartTrackingTouch writes
     * them and onStopTrackingTouch reads them to tell a tap from a drag.
     */
    private long timeInMillis;
    private long initialProgress;
    private SeekBarListener mSeekBarListener;
    /**
     * Passed to BataUtilities to choose the thumb bitmap and the progress drawable.
     */
    private int category = BataConstants.ApplicationCategories.CATGRY;

    public EditQuantityAdapter(Context context,
                               int layoutResourceId,
                               ArrayList<SeekbarListBean> data,
                               long quantity,
                               SeekBarListener seekBarListener) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.seekData = data;
        this.quantity = quantity;
        this.mSeekBarListener = seekBarListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row;

        if (convertView == null) {
            // The context is cast to Activity to get its inflater, so the adapter must be built
            // with an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            final SeekBarValueHolder holder = new SeekBarValueHolder();
            holder.tvSize = (TextView) row.findViewById(R.id.tvSize);
            holder.sbSize = (SeekBar) row.findViewById(R.id.sbSize);
            holder.tvValue = (TextView) row.findViewById(R.id.tvValue);
            Bitmap srcBitmap
                    = BitmapFactory.decodeResource(context.getResources(),
                    BataUtilities.getSeekBarPointerId(category));
            // The first thumb is drawn with 0% before any bean value is applied; onProgressChanged
            // redraws it later.
            createBitmap(holder.sbSize, srcBitmap, 0);
            holder.sbSize.setProgressDrawable(BataUtilities.getProgressDrawable(category, context));
            // The long total is cast to int because setMax takes an int.
            holder.sbSize.setMax((int) quantity);
            holder.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // a short touch opens the numeric input instead of dragging
                    if ((System.currentTimeMillis() - timeInMillis) < 50) {
                        Bundle bundle = new Bundle();
                        // Progress is reset to its value at touch start, undoing any movement the
                        // tap caused, so the bundle receives that starting value.
                        holder.sbSize.setProgress((int) initialProgress);
                        bundle.putSerializable(BataConstants.IntentKeys.SEEK_DATA_OBJECT, seekData);
                        bundle.putSerializable(BataConstants.IntentKeys.TOTAL_QUANTITY, quantity);
                        bundle.putInt(BataConstants.IntentKeys.SEEK_DATA_POSITION, position);
                        bundle.putLong(BataConstants.IntentKeys.SEEK_QUANTITY, seekBar.getProgress());
                        bundle.putInt(NumberInputFragment.LAUNCH_TYPE, NumberInputFragment.FROM_SEEKBAR_FRAGMENT);
                        bundle.putString(BataConstants.IntentKeys.MY_CART_SIZE_HEADER, "Size Breakdown");
                        ((FragmentContainerBaseActivity) context).changeContentFragment(NumberInputFragment.class, bundle);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    timeInMillis = System.currentTimeMillis();
                    initialProgress = seekBar.getProgress();
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The bean comes from the bar's tag, not from position, so a recycled row
                    // edits the bean it is currently bound to. For example, progress 30 with
                    // quantity 120 gives 30*100.0/120 = 25.0, stored as 25.
                    SeekbarListBean data = (SeekbarListBean) holder.sbSize.getTag();
                    data.setPercent((int) ((progress * 100.0) / quantity));
                    data.setValue(progress);
                    holder.sbSize.setProgress(progress);

                    String value = BataUtilities.getCommaSeperatedNumber(progress);
                    holder.tvValue.setText("" + value);

                    Bitmap srcBitmap
                            = BitmapFactory.decodeResource(context.getResources(),
                            BataUtilities.getSeekBarPointerId(category));
                    // The thumb is rebuilt from the resource on every change, so the new
                    // percentage is drawn on a fresh copy rather than over the old text.
                    createBitmap(seekBar, srcBitmap, data.getPercent());
                    mSeekBarListener.onProgressChanged(progress);
                }
            });
            row.setTag(holder);
            // The tags must point at this position's bean before setProgress runs at the end of
            // getView, because a change of progress fires onProgressChanged, which reads the bean
            // from the tag.
            holder.sbSize.setTag(seekData.get(position));
            holder.tvValue.setTag(seekData.get(position));
        } else {
            row = convertView;
            ((SeekBarValueHolder) row.getTag()).sbSize.setTag(seekData.get(position));
            ((SeekBarValueHolder) row.getTag()).tvValue.setTag(seekData.get(position));
        }
        SeekBarValueHolder valueHolder = (SeekBarValueHolder) row.getTag();
        // Size label followed by a double-quote character.
        valueHolder.tvSize.setText(seekData.get(position).size + "\"");
        String value = BataUtilities.getCommaSeperatedNumber(seekData.get(position).value);
        valueHolder.tvValue.setText("" + value);
        // When this differs from the bar's current progress, onProgressChanged fires. It rewrites
        // the bean's value and percent from the same number, redraws the thumb and also notifies
        // mSeekBarListener.
        valueHolder.sbSize.setProgress((int) seekData.get(position).value);
        return row;
    }

    /**
     * Receives every new progress value, both from user drags and from setProgress during binding.
     */
    public interface SeekBarListener {
        public void onProgressChanged(int value);
    }

    class SeekBarValueHolder {
        TextView tvSize;
        TextView tvValue;
        SeekBar sbSize;
    }

    public ArrayList<SeekbarListBean> getItems() {
        return seekData;
    }

    /**
     * Sums each bean's percent. Every percent is truncated, so the total can fall short of 100;
     * for example, three sizes each set to 1 out of 3 give 33 each and a total of 99.
     */
    public int getTotalPercentage() {
        int sum = 0;
        for (int i = 0; i < getCount(); i++) {
            SeekbarListBean bean = getItem(i);
            sum = sum + bean.percent;
        }
        return sum;
    }

    /**
     * Adds the long values and casts the running sum to int at each step.
     */
    public int getTotalValue() {
        int sum = 0;
        for (int i = 0; i < getCount(); i++) {
            SeekbarListBean bean = getItem(i);
            sum = (int) (sum + bean.value);
        }
        return sum;
    }

    /**
     * Draws the progress and a percent sign in bold white onto a mutable ARGB_8888 copy of
     * srcBitmap, because Canvas needs a mutable bitmap. It then sets the result as the bar's
     * thumb.
     */
    private void createBitmap(SeekBar seekBar, Bitmap srcBitmap, int progress) {
        Bitmap dest = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas cs = new Canvas(dest);
        String tempValue = Integer.toString(progress);
        tempValue = tempValue + "%";
        Paint tPaint = new Paint();
        tPaint.setTypeface(Typeface.DEFAULT_BOLD);
        tPaint.setTextSize(BataUtilities.getPixelsAsDp(context, 15));
        tPaint.setColor(Color.WHITE);

        int textWidth = (int) tPaint.measureText(tempValue);
        // Subtracting half of descent plus ascent centers the glyphs vertically on the canvas
        // middle. The next line then lifts the baseline by the value getPixelsAsDp returns for 35.
        int yPos = (int) ((cs.getHeight() / 2) - ((tPaint.descent() + tPaint.ascent()) / 2));
        yPos = yPos - BataUtilities.getPixelsAsDp(context, 35);
        // (width - textWidth) / 2 centers the label horizontally; for example, a 60-pixel bitmap
        // with 24-pixel text starts drawing at x = 18.
        cs.drawText(tempValue, (dest.getWidth() - textWidth) / 2, yPos, tPaint);
        BitmapDrawable bd = new BitmapDrawable(context.getResources(), dest);
        seekBar.setThumb(bd);
    }
}
