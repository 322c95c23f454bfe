/*
 * Shows a list of selectable lines, one row per MainRouteResult.DataBean, with a type badge, a
 * region image loaded by Glide, a name, a check box and either a loading spinner or a signal icon.
 * The caller supplies data and state through setLines, setSelectedPosition and
 * setExpandedPosition. None of these refreshes the list, so a notify call must follow before rows
 * rebind. A tap is only reported to the OnLineClickListener; the adapter never changes its own
 * selection.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.IOSLoadingView;
import com.bumptech.glide.Glide;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.MainRouteResult;

import app.base.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LineAdapter extends RecyclerView.Adapter<LineAdapter.LineHolder> {

    private List<MainRouteResult.DataBean> lines;
    private Context context;
    /**
     * Besides row 0, the row whose type badge is shown. It starts at 0, so by default only the
     * first row shows a badge.
     */
    private int expandedPosition = 0;
    /**
     * The row drawn with its check box ticked. The listener is handed this value along with the
     * tapped position, so it can compare the old selection with the new one.
     */
    private int selectedPosition = 0;

    public LineAdapter(Context context){
        this.context = context;
        this.lines = new ArrayList<>();
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }
    private OnLineClickListener listener;

    public void setListener(OnLineClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself, not a copy. Null is allowed because getItemCount treats it as
     * empty.
     */
    public void setLines(List<MainRouteResult.DataBean> lines) {
        this.lines = lines;
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        MainRouteResult.DataBean line = lines.get(position);

        // Exclusive takes precedence over free: isExclusive 1 with isFree 1 still gets the
        // exclusive icon. Only when neither flag is 1 does the row fall back to the VIP icon.
        if (line.getIsExclusive() == 1){
            holder.typeIcon.setImageResource(R.mipmap.icon_title_exclusive);
        }else{
            if (line.getIsFree()==1)
            {
                holder.typeIcon.setImageResource(R.mipmap.icon_title_free);
            }else{
                holder.typeIcon.setImageResource(R.mipmap.icon_title_vip);
            }
        }
        // the type badge is only shown on the first item and on the expanded one
        if (position==expandedPosition || position == 0 ){
            holder.typeIcon.setVisibility(View.VISIBLE);
        }else{
            holder.typeIcon.setVisibility(View.GONE);
        }
        // The image is loaded from ApiClient.resourceUrl with the line's icon value appended.
        Glide.with(context).load(ApiClient.resourceUrl+line.getIcon()).into(holder.region);
        holder.name.setText(line.getServerName());
        holder.checkBox.setChecked(selectedPosition==position);
        holder.signal.setImageResource(line.getrIdPingImg());
        // The two views swap. While isHideProgressBar is false the spinner shows and the signal
        // icon is gone; once it is true, the signal icon from getrIdPingImg shows instead.
        holder.loadingView.setVisibility(line.isHideProgressBar()?View.GONE:View.VISIBLE);
        holder.signal.setVisibility(line.isHideProgressBar()?View.VISIBLE:View.GONE);
        holder.box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed when the row is bound, while selectedPosition is the
                        // adapter field read at tap time.
                        if(null!=listener)
                            listener.onLineClick(line , position,selectedPosition);
                    }
                });
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vpn_line,parent,false);
        return new LineHolder(view);
    }

    @Override
    public int getItemCount() {
        return null==lines?0:lines.size();
    }

    /**
     * A non-static inner class, so it holds a reference to the adapter. It looks up its views once
     * per inflated row, so binding does not repeat findViewById.
     */
    public class LineHolder extends RecyclerView.ViewHolder{

        ImageView typeIcon;
        ImageView region;
        TextView name;
        ImageView signal;
        CheckBox checkBox;
        LinearLayout checkLayout;
        LinearLayout box;
        IOSLoadingView loadingView;

        public LineHolder(@NonNull View itemView) {
            super(itemView);
            this.box = itemView.findViewById(R.id.ll_line_box);
            this.typeIcon = itemView.findViewById(R.id.iv_line_type);
            this.region = itemView.findViewById(R.id.iv_region);
            this.name = itemView.findViewById(R.id.tv_line_name);
            this.signal = itemView.findViewById(R.id.iv_line_signal);
            this.checkBox = itemView.findViewById(R.id.checkbox);
            this.checkLayout = itemView.findViewById(R.id.ll_checkbox);
            this.loadingView = itemView.findViewById(R.id.progressBar);
        }
    }

    public static interface OnLineClickListener{
        void onLineClick(MainRouteResult.DataBean line,int position,int selectedPosition);
    }
}
