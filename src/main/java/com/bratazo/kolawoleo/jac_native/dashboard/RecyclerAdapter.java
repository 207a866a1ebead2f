/*
 * Shows one menu row per title, each with a leading icon and a trailing navigation icon taken from
 * two further lists at the same index. The item count comes from titleList alone, so both icon
 * lists need at least as many entries, or binding a row throws. ViewHolder looks up the row's
 * three views once, when the row is created.
 */
package com.bratazo.kolawoleo.jac_native.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratazo.kolawoleo.jac_native.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private final List<String> titleList;

    private final LayoutInflater layoutInflater;
    private final List<Integer> icons;
    private final List<Integer> navigationIcon;
    private Context mContext;

    public RecyclerAdapter(List<String> titleList, List<Integer> icons, List<Integer> navigationIcon, Context context) {
        this.titleList = titleList;
        this.layoutInflater = LayoutInflater.from(context);
        this.icons = icons;
        this.navigationIcon = navigationIcon;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the row gets its layout parameters.
        View view = layoutInflater.inflate(R.layout.dashboard_recycler_menu_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Example: with HomeFragment's lists, row 1 gets Buy Spare part, ic_sparepart and ic_next.
        final String title = titleList.get(i);

        final Integer iconRes = icons.get(i);
        final Integer navigationIconRes = navigationIcon.get(i);

        viewHolder.tvTitle.setText(title);
        viewHolder.imgIcon.setImageResource(iconRes);
        viewHolder.imgNavigation.setImageResource(navigationIconRes);

    }

    @Override
    public int getItemCount() {
        return titleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView tvTitle;
        private final ImageView imgIcon;
        private final ImageView imgNavigation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in dashboard_recycler_menu_item, otherwise the field is null
            // and binding the row fails.
            tvTitle = itemView.findViewById(R.id.title);
            imgIcon = itemView.findViewById(R.id.img_icon);
            imgNavigation = itemView.findViewById(R.id.img_navigation);

        }
    }
}
