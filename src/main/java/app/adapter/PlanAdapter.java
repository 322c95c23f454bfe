/*
 * Lists purchasable plans with two row kinds. Plans whose planType is 2 get a bare layout that
 * only reacts to taps. All others get a full row with name, device count, price, optional discount
 * and hint, coloured by selection and device count. getItemViewType and onCreateViewHolder agree
 * on the codes 1 and 2, and onBindViewHolder picks its branch by holder class. A tap on a row that
 * is not selected is forwarded to OnPlanClickListener; the adapter changes nothing itself.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.BuyPlanResult;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BuyPlanResult.DataBean> plans;

    private Context context;

    /**
     * A format string read once from resources. String.format fills it with the plan's device
     * count, for example 3 for a three-device plan.
     */
    private String deviceFormat;

    /**
     * The row drawn with its radio checked; 0 preselects the first plan.
     */
    private int selectedPosition = 0 ;

    public PlanAdapter(Context context){
        this.context = context;
        this.deviceFormat = context.getResources().getString(R.string.home_buy_plan_device);
        this.plans = new ArrayList<>();
    }

    private OnPlanClickListener listener;

    /**
     * Does not rebind; the caller must notify the adapter for the radio and colours to follow.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only code 1 gets the full plan row. Any other code, which is 2 from getItemViewType,
        // gets the exclusive layout.
        if(viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_buy_plan, parent, false);
            return new PlanHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exclusive_line_plan, parent, false);
            return new ExclusivePlanHolder(view);
        }
    }

    public void setPlans(List<BuyPlanResult.DataBean> plans) {
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return null == plans ? 0 : plans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BuyPlanResult.DataBean plan = plans.get(position);
        if (holder instanceof PlanHolder){
            PlanHolder planHolder = (PlanHolder)holder;
            planHolder.name.setText(plan.getPackageName());
            planHolder.des.setText(String.format(deviceFormat,plan.getDeviceCount()));
            // The price is printed through %s, so the double's own string form appears; 9.99
            // becomes $9.99.
            planHolder.sellPrice.setText(String.format("$%s",plan.getPrice()));
            // Size, visibility and paint flags are reset first because a recycled holder may still
            // carry another plan's discount look. setFlags(0) also clears an earlier
            // strike-through.
            planHolder.sellPrice.setTextSize(20);
            planHolder.discountHintLayout.setVisibility(View.GONE);
            planHolder.discountPrice.setVisibility(View.GONE);
            planHolder.sellPrice.getPaint().setFlags(0);
            if (!TextUtils.isEmpty(plan.getHint())){
                planHolder.discountHintLayout.setVisibility(View.VISIBLE);
                planHolder.discountHint.setText(plan.getHint());
            }
            // a discounted plan shows the new price and strikes through the old one
            if (plan.getDiscountPrice()!=0D){
                // With price 9.99 and discount 4.99, the row shows $4.99 at 20sp beside a 14sp,
                // struck-through $9.99. A discount of exactly 0 leaves the plain 20sp price.
                planHolder.discountPrice.setVisibility(View.VISIBLE);
                planHolder.discountPrice.setTextSize(20);
                planHolder.discountPrice.setText(String.format("$%s",plan.getDiscountPrice()));
                planHolder.sellPrice.setTextSize(14);
                // setFlags replaces every paint flag, so anti-aliasing is passed along with
                // strike-through.
                planHolder.sellPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                planHolder.sellPrice.getPaint().setAntiAlias(true);
            }
            // Redraws the price so the paint flag changes take effect.
            planHolder.sellPrice.invalidate();
            planHolder.radio.setChecked(selectedPosition == position);
            int textColor;
            int containerId = R.drawable.sharp_corner_grey;
            int desTextColor;
            int desId;
            // The radio state just set from selectedPosition decides the styling. Selected rows
            // get the blue container and a filled device badge; unselected rows get the grey
            // container and an outlined or grey badge. Device counts 3 and 5 have their own badge
            // colours, and any other count uses the orange or VIP style.
            if (planHolder.radio.isChecked()){
                containerId = R.drawable.sharp_corner_blue;
                textColor = ContextCompat.getColor(context,R.color.color_text);
                desTextColor = ContextCompat.getColor(context,R.color.white);
                // A selected three-device row keeps color_text on its solid 20af7c badge; every
                // other selected row uses white badge text.
                if(plan.getDeviceCount()==3){
                    desId = R.drawable.sharp_solid_20af7c;
                    desTextColor = ContextCompat.getColor(context,R.color.color_text);
                } else {
                    desId = plan.getDeviceCount()==5 ? R.drawable.sharp_solid_ff8f16 :R.drawable.sharp_corner_orange;
                }
            }else{
                desId = R.drawable.sharp_corner_grey;
                textColor = ContextCompat.getColor(context,R.color.color_text);
                if(plan.getDeviceCount()==3){
                    desId = R.drawable.sharp_stroke_20af7c;
                    desTextColor = ContextCompat.getColor(context,R.color.color_20af7c);
                }else if (plan.getDeviceCount()==5) {
                    desId = R.drawable.sharp_stroke_ff8f16;
                    desTextColor = ContextCompat.getColor(context,R.color.color_ff8f16);
                } else {
                    desTextColor = ContextCompat.getColor(context,R.color.bg_text_vip_plan_selected);
                }
            }
            planHolder.content.setBackgroundResource(containerId);
            planHolder.des.setBackgroundResource(desId);
            // Name and price share textColor, which is color_text in both branches.
            planHolder.name.setTextColor(textColor);
            planHolder.des.setTextColor(desTextColor);
            planHolder.sellPrice.setTextColor(textColor);
            planHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null!=listener)
                    {
                        // A tap on the row that is already selected is dropped, so the listener
                        // only hears of changes. The check reads the current selectedPosition
                        // field, but position is the value captured at bind time.
                        if (position == selectedPosition)
                        {
                            return;
                        }
                        listener.onPlanClick(plan,position);
                    }
                }
            });
        }else if(holder instanceof  ExclusivePlanHolder){
            // No plan data is bound here; only the tap is wired, with the same already-selected
            // rule as the regular row.
            ExclusivePlanHolder exclusivePlanHolder = (ExclusivePlanHolder)holder;
            exclusivePlanHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null!=listener)
                    {
                        if (position == selectedPosition)
                        {
                            return;
                        }
                        listener.onPlanClick(plan,position);
                    }
                }
            });
        }
    }

    // plan type 2 uses the exclusive line layout, all others the regular plan layout
    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so plans is non-null here. For
        // example, planType 3 gives 1, the regular row.
        if(2==plans.get(position).getPlanType()){
            return 2;
        }else{
            return 1;
        }
    }

    public static interface OnPlanClickListener{
        void onPlanClick(BuyPlanResult.DataBean plan , int position);
    }

    public static class PlanHolder extends RecyclerView.ViewHolder{

        RelativeLayout container;
        LinearLayout content;
        RadioButton radio;
        TextView name;
        TextView des;
        TextView discountPrice;
        TextView sellPrice;
        LinearLayout discountHintLayout;
        TextView discountHint;

        public PlanHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.item_container);
            this.content = itemView.findViewById(R.id.ll_content);
            this.radio = itemView.findViewById(R.id.item_radio);
            this.name = itemView.findViewById(R.id.item_name);
            this.des = itemView.findViewById(R.id.item_des);
            this.discountPrice = itemView.findViewById(R.id.tv_discount_price);
            this.sellPrice = itemView.findViewById(R.id.tv_sell_price);
            this.discountHintLayout = itemView.findViewById(R.id.ll_discount_hint);
            this.discountHint = itemView.findViewById(R.id.tv_discount_hint);
        }
    }

    public static class ExclusivePlanHolder extends RecyclerView.ViewHolder{

        LinearLayout container;

        public ExclusivePlanHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.item_container);
        }
    }
}
