/*
 * Lists messages as accordion rows that show the title, send time and an unread dot. The one row
 * at selectedPosition also shows its content, a down arrow and a title of up to five lines. Data
 * arrives through setMessages, and single rows are replaced through updateItem. A tap is passed to
 * OnMessageClickListener; the adapter itself never changes selectedPosition on a tap.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.MessagesResult;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    private List<MessagesResult.DataBeanX.DataBean> messages;
    private Context context;
    /**
     * -1 matches no row, so every message starts collapsed.
     */
    private int selectedPosition = -1;

    public MessageAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Does not rebind; call a notify method afterwards so the old and new rows redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private OnMessageClickListener listener;

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself, not a copy; updateItem later writes into that same list.
     */
    public void setMessages(List<MessagesResult.DataBeanX.DataBean> messages) {
        this.messages = messages;
    }

    /**
     * position must lie within the current list, or List.set throws. Only that one row is redrawn.
     */
    public void updateItem(int position, MessagesResult.DataBeanX.DataBean bean) {
        messages.set(position, bean);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        holder.name.setText(messages.get(position).getTitle());
        holder.date.setText(messages.get(position).getSendTime());
        // INVISIBLE rather than GONE keeps the dot's space in the layout when a message is read.
        holder.sign.setVisibility(messages.get(position).isUnRead() ? View.VISIBLE : View.INVISIBLE);
        // the selected message is expanded to show its content
        if (selectedPosition==position)
        {
            holder.des.setText(messages.get(position).getContent());
            holder.des.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.mipmap.icon_gray_bottom_arrow);
            holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.name.setMaxLines(5);
        }else{
            // Both branches set the description visibility, arrow, ellipsize and max lines,
            // because a recycled holder keeps whatever the previous row set.
            holder.des.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.mipmap.icon_gray_right_arrow);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
            holder.name.setMaxLines(1);
        }
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=listener)
                {
                    // The message is looked up at tap time, so the listener receives any
                    // replacement made by updateItem.
                    listener.onMessageClick(messages.get(position),position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_messages, parent,false);
        return new MessageHolder(view);
    }

    @Override
    public int getItemCount() {
        return null==messages? 0 : messages.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder{

        LinearLayout box;
        ImageView sign;
        TextView name;
        TextView date;
        TextView des;
        ImageView arrow;

        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            this.box = itemView.findViewById(R.id.ll_box);
            this.sign = itemView.findViewById(R.id.item_sign);
            this.name = itemView.findViewById(R.id.item_name);
            this.date = itemView.findViewById(R.id.item_date);
            this.des = itemView.findViewById(R.id.item_des);
            this.arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    public interface OnMessageClickListener{
        void onMessageClick(MessagesResult.DataBeanX.DataBean line , int position);
    }
}
