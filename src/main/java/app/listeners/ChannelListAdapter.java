/*
 * Binds a list of LiveLink entries to rows, each showing a title with a video or live-channel
 * icon. Rows are recycled through a ViewHolder stored as the view tag, so views are inflated and
 * looked up only when a row is first built.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import zenvodex.androidapp.com.livemakkahmadina.R;

// Custom Adapter for live streaming list
public class ChannelListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The caller's list is held directly, so changes to it, such as AppPrefs.loadLiveLinks
     * clearing and refilling it, are read on the next bind.
     */
    public final List<LiveLink> items;

    public ChannelListAdapter(Context context, List<LiveLink> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false because the parent adapter view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);

            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_name);
            holder.iconView = convertView.findViewById(R.id.channelIcon);
            holder.numberView = convertView.findViewById(R.id.SrNum);

            convertView.setTag(holder);
            // The number view is tagged with the item id only when the row is inflated.
            holder.numberView.setTag(items.get(position).id);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = "    "+items.get(position).title;
        holder.titleView.setText(title);
        ViewGroup.LayoutParams p;
        // Any type other than exactly video is drawn as a live channel.
        if (items.get(position).type.equals("video")) {
            // YouTube video entry
            Resources res = convertView.getContext().getResources();
            Resources.Theme theme = convertView.getContext().getResources().newTheme();
            Drawable drawable;
            // Below API 22 the drawable comes from ContextCompat.getDrawable with the context. From 22
            // on it comes from ResourcesCompat.getDrawable with a new, empty theme.
            if (Build.VERSION.SDK_INT < 22)
                drawable = ContextCompat.getDrawable(context, R.drawable.youtube_social_icon_red);
            else
                drawable = ResourcesCompat.getDrawable(res, R.drawable.youtube_social_icon_red, theme);

            // The icon is set as the view's background, not its image content, so it stretches to
            // the size set below.
            holder.iconView.setBackground(drawable);
            p = holder.iconView.getLayoutParams();
            // Sizes are in pixels: 100 by 75 for video rows and 100 by 90 for channel rows. Both
            // branches set them because a recycled row may still carry the other type's size.
            p.width = 100;
            p.height = 75;
            holder.iconView.setLayoutParams(p);

        } else {
            // live channel entry
            Resources res = convertView.getContext().getResources();
            Resources.Theme theme = convertView.getContext().getResources().newTheme();
            Drawable drawable;
            // Same API split as the video branch, here for the live-channel icon.
            if (Build.VERSION.SDK_INT < 22)
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_live_tv);
            else
                drawable = ResourcesCompat.getDrawable(res, R.drawable.ic_live_tv, theme);
            holder.iconView.setBackground(drawable);

            p = holder.iconView.getLayoutParams();
            p.width = 100;
            p.height = 90;
            holder.iconView.setLayoutParams(p);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView titleView, numberView;
        public ImageView iconView;
    }
}
