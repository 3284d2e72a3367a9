/*
 * Parent of the chat row holders. It declares the time, sent-icon and date-header hooks that each
 * subclass implements, and it turns a date into the header label those rows show.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.app.DateFormatter;
import com.google.firebase.Timestamp;

import java.util.Date;

@SuppressWarnings({"ALL", "unused"})
public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindMessageTime(Timestamp milliseconds);

    public abstract void bindMessageReadIcon(Timestamp milliseconds);

    public abstract void bindMessageDate(boolean shouldShowDate, Timestamp milliseconds);


    // Checks in order for today, yesterday, the current year, or earlier. Today and yesterday
    // return localized resource strings. A date this year gets the day-month pattern, and an
    // earlier date also gets the year.
    public String getFormattedMessageDate(Date date) {
        if (DateFormatter.isToday(date)) {
            return itemView.getContext().getString(R.string.date_header_today);
        } else if (DateFormatter.isYesterday(date)) {
            return itemView.getContext().getString(R.string.date_header_yesterday);
        } else if (DateFormatter.isCurrentYear(date)) {
            return String.format("%s", DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_DATE));
        } else {
            return String.format("%s", DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR));
        }
    }
}
