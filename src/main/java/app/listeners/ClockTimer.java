package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The clock of both city pages: shows the time and date in Makkah and Madina in the given view.
 * Ticks once a second for 1,000,000,000 ms, about 11.5 days. onFinish does nothing, so the clock
 * stops updating after that.
 */
public final class ClockTimer extends CountDownTimer {
    public final TextView timeView;

    public ClockTimer(TextView timeView) {
        // 1,000,000,000 ms in total, ticking every 1,000 ms.
        super(1000000000, 1000);
        this.timeView = timeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // hh is the 12-hour clock with a leading zero, so 15:05:07 shows as "03:05:07 PM".
        SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM", Locale.US);
        // Both formats use a fixed GMT+3 offset, not the device zone. For example, 09:00
        // UTC shows as 12:00:00 PM.
        format.setTimeZone(TimeZone.getTimeZone("GMT+3:00"));
        format1.setTimeZone(TimeZone.getTimeZone("GMT+3:00"));
        Date date = Calendar.getInstance().getTime();
        Date date1 = Calendar.getInstance().getTime();
        String formattedDate = format.format(date);
        String formattedDate1 = format1.format(date1);
        // The time goes above the day and month, and upper-casing turns the month
        // abbreviation and AM/PM marker into capitals.
        String dateString = (formattedDate + "\n" + formattedDate1).toUpperCase();
        // CountDownTimer delivers ticks on the looper of the thread that built it.
        // ChannelsFragment builds it on the main thread, so setText is called there.
        timeView.setText(dateString);
    }

    @Override
    public void onFinish() {

    }
}
