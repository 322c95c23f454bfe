/*
 * Binds one generic list to rows of several kinds, chosen per item by runtime type: server routes,
 * purchase plans, menu entries, language strings, area codes, purchase records, payment methods,
 * contact entries and messages. Every kind shares one layout id and one ViewHolder whose fields
 * may be null when that layout lacks a view, so each branch touches only its own fields.
 * selectedPosition marks the chosen row. For route lists, the VIP header row's holder is kept in
 * vipHolder. countdownTask, run through handler, lowers remainingSeconds each second and restyles
 * that holder until the time runs out. Row clicks go to the listener set with
 * setOnItemClickListener.
 */
package com.renronor.speedup.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.AreaCodeResult;
import com.renronor.speedup.android.bean.BuyPlanResult;
import com.renronor.speedup.android.bean.BuyRecordResult;
import com.renronor.speedup.android.bean.ContactUsResult;
import com.renronor.speedup.android.bean.MainRouteResult;
import com.renronor.speedup.android.bean.MenuResult;
import com.renronor.speedup.android.bean.MessagesResult;
import com.renronor.speedup.android.bean.PayTypeResult;
import com.renronor.speedup.android.view.menu.LanguageSetActivity;

import app.base.http.ApiClient;
import app.base.util.AppLog;

import java.util.ArrayList;
import java.util.Objects;

public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter<T>.ViewHolder> {

  public ArrayList<T> data;
  public Context context;
  public int itemLayoutId;
  public final LayoutInflater inflater;
  /**
   * The default 0 selects the first row. setSelectedPosition only stores the value, so the caller
   * must notify the adapter for the rows to restyle.
   */
  public int selectedPosition;
  /**
   * Index of the VIP header row in a route list; 0 or less means there is no free section and the
   * VIP header sits on row 0.
   */
  public int vipPosition;
  /**
   * Format for the device count text, loaded from resources on the first plan bind while it is
   * empty.
   */
  public String deviceCountFormat;

  /**
   * Cancels pending runs of countdownTask and resets the stored text, but does not redraw
   * vipHolder; showVipInactive does that.
   */
  public void stopCountdown() {
    vipTimeText = "00:00:00";
    handler.removeCallbacks(countdownTask);
  }

  /**
   * Applies the stored vipTextColor and vipBackgroundRes to the VIP row. vipHolder must be
   * non-null here, as this method does not check it.
   */
  public final void applyVipStyle() {
    vipHolder.tvVipTime.setTextColor(context.getResources().getColor(vipTextColor));
    vipHolder.tvTimeHint.setTextColor(context.getResources().getColor(vipTextColor));
    vipHolder.llVipTime.setBackgroundResource(vipBackgroundRes);
  }

  /**
   * These three fields hold the VIP row state between binds, so a holder bound after recycling
   * picks up the latest text and colors.
   */
  public String vipTimeText = "00:00:00";
  public int vipBackgroundRes = R.drawable.bg_layout_vip_no_time;
  public int vipTextColor = R.color.color_text_grey;

  /**
   * countdownTask decrements before displaying, so the starting value of 100 first shows 00:01:39.
   */
  public long remainingSeconds = 100;
  /**
   * Built with no Looper argument, so it uses the looper of the thread that creates the adapter,
   * and countdownTask runs on that thread.
   */
  public Handler handler = new Handler();


  // Counts down once per second and refreshes the VIP time row
  public Runnable countdownTask = new Runnable() {
    @Override
    public void run() {
      // Decrementing first means the row shows the time left after this tick; starting from 1, the
      // value reaches 0 and takes the else branch.
      remainingSeconds--;
      if (remainingSeconds > 0) {
        buildTimeText();
        showVipActive();
        // Reposting only while time remains keeps one pending run per tick; the else branch also
        // removes any pending run.
        handler.postDelayed(countdownTask, 1000);
      } else {
        showVipInactive();
        stopCountdown();
      }
      // Runs in both branches, so color and background change on the same tick as the text.
      applyVipStyle();
    }
  };

  /**
   * The holder last bound as the VIP header row; each such bind replaces it, and it is null before
   * the first one.
   */
  public ViewHolder vipHolder;

  // Formats the remaining seconds as HH:mm:ss
  public final void buildTimeText() {
    long seconds = remainingSeconds;
    long hours = seconds / 3600;
    // Example: 3725 seconds gives 1 hour with 125 seconds left, then 2 minutes with 5 seconds, so
    // 01:02:05. When a quotient is 0, the modulo is skipped; it would leave the value unchanged
    // anyway.
    if (hours > 0) {
      seconds = seconds % 3600;
    }
    long minutes = seconds / 60;
    if (minutes > 0) {
      seconds = seconds % 60;
    }
    // Parts below 10 get a leading zero, and hours of 100 or more print all their digits, so
    // 360000 seconds gives 100:00:00.
    vipTimeText = (hours < 10 ? "0" + hours : "" + hours) +
        ":" +
        (minutes < 10 ? "0" + minutes : "" + minutes) +
        ":" +
        (seconds < 10 ? "0" + seconds : "" + seconds);
  }

  /**
   * Writes the text at once but only records the active color and background; applyVipStyle or the
   * next bind applies them.
   */
  public final void showVipActive() {
    if (vipHolder != null) {
      vipHolder.tvVipTime.setText(vipTimeText);
    }
    vipTextColor = R.color.color_title_back;
    vipBackgroundRes = R.drawable.bg_layout_vip_have_time;
  }

  /**
   * Resets the text and records the grey style; like showVipActive, it tolerates a null vipHolder.
   */
  public void showVipInactive() {
    vipTimeText = "00:00:00";
    if (vipHolder != null) {
      vipHolder.tvVipTime.setText(vipTimeText);
    }
    vipTextColor = R.color.color_text_grey;
    vipBackgroundRes = R.drawable.bg_layout_vip_no_time;
  }

  /**
   * Each ViewHolder reads this field at click time, so setting it after rows exist still takes
   * effect.
   */
  public OnItemClickListener listener;

  public RecyclerViewAdapter(Context context, ArrayList<T> data, int itemLayoutId) {
    this.context = context;
    this.data = data;
    this.itemLayoutId = itemLayoutId;

    inflater = LayoutInflater.from(context);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every item kind inflates the same layout, and viewType is ignored.
    return new ViewHolder(inflater.inflate(itemLayoutId, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    T item = data.get(position);
    if (item instanceof MainRouteResult.DataBean) {
      MainRouteResult.DataBean info = (MainRouteResult.DataBean) item;

      holder.item_name.setText(info.getServerName());
      // The radio state comes only from selectedPosition, so a recycled holder always has it
      // reset.
      holder.item_radio.setChecked(selectedPosition == position);

      Glide.with(context).load(ApiClient.resourceUrl + info.getIcon())
          .into(holder.item_icon);

      // When vipPosition is above 0, row 0 heads the free section and row vipPosition heads the
      // VIP section. For example, vipPosition 3 puts headers on rows 0 and 3 and none on rows 1, 2
      // or 4. Otherwise only row 0 gets a header, the VIP one.
      if (vipPosition > 0) {
        if (position == 0) {
          holder.item_header.setVisibility(View.VISIBLE);
          holder.item_des.setText(R.string.home_free);
          holder.item_sign.setVisibility(View.GONE);
          holder.llVipTime.setVisibility(View.GONE);
        } else if (vipPosition == position) {
          holder.item_header.setVisibility(View.VISIBLE);
          holder.item_des.setText(R.string.home_vip);
          holder.item_sign.setVisibility(View.VISIBLE);
          holder.llVipTime.setVisibility(View.VISIBLE);
          // Keeping this holder lets countdownTask update the row without a rebind; the lines
          // below copy the current VIP state so the new holder matches the countdown.
          vipHolder = holder;

          vipHolder.tvVipTime.setText(vipTimeText);
          vipHolder.tvVipTime.setTextColor(context.getResources().getColor(vipTextColor));
          vipHolder.tvTimeHint.setTextColor(context.getResources().getColor(vipTextColor));
          vipHolder.llVipTime.setBackgroundResource(vipBackgroundRes);
        } else {
          holder.item_header.setVisibility(View.GONE);
        }
      } else {
        if (position == 0) {
          holder.item_header.setVisibility(View.VISIBLE);
          holder.item_des.setText(R.string.home_vip);
          holder.item_sign.setVisibility(View.VISIBLE);
          holder.llVipTime.setVisibility(View.VISIBLE);
          vipHolder = holder;

          vipHolder.tvVipTime.setText(vipTimeText);
          vipHolder.tvVipTime.setTextColor(context.getResources().getColor(vipTextColor));
          vipHolder.tvTimeHint.setTextColor(context.getResources().getColor(vipTextColor));
          vipHolder.llVipTime.setBackgroundResource(vipBackgroundRes);
        } else {
          holder.item_header.setVisibility(View.GONE);
        }
      }
      // item_end is shown only on the last row, where data.size() equals position + 1.
      if (data.size() == position + 1) {
        holder.item_end.setVisibility(View.VISIBLE);
      } else {
        holder.item_end.setVisibility(View.GONE);
      }
      // The progress bar and the ping image are exclusive: isHideProgressBar true shows the image,
      // false shows the bar.
      holder.item_img.setImageResource(info.getrIdPingImg());
      holder.item_progressBar
          .setVisibility(info.isHideProgressBar() ? View.GONE : View.VISIBLE);
      holder.item_img
          .setVisibility(info.isHideProgressBar() ? View.VISIBLE : View.GONE);

    } else if (item instanceof BuyPlanResult.DataBean) {
      if (TextUtils.isEmpty(deviceCountFormat)) {
        deviceCountFormat = context.getResources().getString(R.string.home_buy_plan_device);
      }

      BuyPlanResult.DataBean bean = (BuyPlanResult.DataBean) item;
      holder.item_name.setText(bean.getPackageName());

      holder.item_des.setText(String.format(deviceCountFormat, bean.getDeviceCount()));
      holder.item_money.setText(String.format("$%s", bean.getPrice()));
      holder.item_radio.setChecked(selectedPosition == position);

      int container, text, money_color, device_bg;
      // Reads back the radio state just set, so checked equals selectedPosition == position.
      boolean checked = holder.item_radio.isChecked();
      if (checked) {
        container = R.drawable.sharp_corner_blue;
        text = ContextCompat.getColor(context, R.color.color_FFFFFF);
        money_color = ContextCompat.getColor(context, R.color.color_FFFFFF);

        // When selected, the text is white and only the device badge varies: 3 and 5 devices get
        // their own solid shapes, and any other count gets orange.
        if (bean.getDeviceCount() == 3) {
          device_bg = R.drawable.sharp_solid_20af7c;
        } else if (bean.getDeviceCount() == 5) {
          device_bg = R.drawable.sharp_solid_ff8f16;
        } else {
          device_bg = R.drawable.sharp_corner_orange;
        }

      } else {
        container = R.drawable.sharp_corner_grey;
        text = ContextCompat.getColor(context, R.color.color_text);
        // When not selected, 3 and 5 devices get outlined badges with matching device text colors,
        // and other counts get plain grey.
        if (bean.getDeviceCount() == 3) {
          device_bg = R.drawable.sharp_stroke_20af7c;
          money_color = ContextCompat.getColor(context, R.color.color_20af7c);

        } else if (bean.getDeviceCount() == 5) {
          device_bg = R.drawable.sharp_stroke_ff8f16;
          money_color = ContextCompat.getColor(context, R.color.color_ff8f16);
        } else {
          device_bg = R.drawable.sharp_corner_grey;
          money_color = ContextCompat.getColor(context, R.color.color_text);
        }

      }
      // money_color colors item_des, the device text, while item_money takes the same color as
      // item_name.
      holder.item_container.setBackgroundResource(container);
      holder.item_des.setBackgroundResource(device_bg);
      holder.item_name.setTextColor(text);
      holder.item_des.setTextColor(money_color);
      holder.item_money.setTextColor(text);

    } else if (item instanceof MenuResult) {
      MenuResult info = (MenuResult) item;
      holder.item_icon.setImageResource(info.getrId());
      holder.item_name.setText(info.getrStr());
    } else {
      // Reached only after the three checks above fail. With a LanguageSetActivity context every
      // remaining item is cast to String, so that screen must supply strings.
      if (context instanceof LanguageSetActivity) {
        String info = (String) item;
        holder.item_name.setText(info);
        // The selected row uses 18dp bold text in the main color; other rows use 12dp normal text
        // in grey.
        if (selectedPosition == position) {
          holder.item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
          holder.item_name.setTextColor(ContextCompat.getColor(context, R.color.color_text));
          holder.item_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
          holder.item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
          holder.item_name.setTextColor(ContextCompat.getColor(context, R.color.color_text_grey));
          holder.item_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
      } else if (item instanceof AreaCodeResult) {
        AreaCodeResult info = (AreaCodeResult) item;
        // Shows the country name joined to its phone code by a plus sign.
        holder.item_name.setText(info.getCountryName() + "+" + info.getPhoneCode());
        if (selectedPosition == position) {
          holder.item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
          holder.item_name.setTextColor(ContextCompat.getColor(context, R.color.color_text));
          holder.item_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
          holder.item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
          holder.item_name.setTextColor(ContextCompat.getColor(context, R.color.color_text_grey));
          holder.item_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
      } else if (item instanceof BuyRecordResult.DataBean) {
        BuyRecordResult.DataBean bean = (BuyRecordResult.DataBean) item;
        holder.item_name.setText(bean.getPackageName());

        holder.item_money.setText("$\t" + bean.getPrice());

        holder.item_start.setText(bean.getStartTime());
        holder.item_end.setText(bean.getEndTime());

        String days = context.getResources().getString(R.string.days);
        // The days resource is a format string that takes the duration as a String argument.
        holder.item_cycle.setText(String.format(days, bean.getDuration() + ""));
        holder.item_devices.setText(String.valueOf(bean.getDeviceCount()));

      } else if (item instanceof PayTypeResult.DataBean.PayMethodBean) {
        PayTypeResult.DataBean.PayMethodBean bean = (PayTypeResult.DataBean.PayMethodBean) item;
        holder.item_name.setText(bean.getPaymentName());

        // Known payment codes use bundled icons, and any other code loads its icon from ApiClient.resourceUrl.
        // An imgId of 0 means no bundled icon was chosen.
        int imgId = 0;
        if ("ALIPAY".equals(bean.getEnglishName())) {
          imgId = R.mipmap.icon_zfb;
        } else if ("CHINAPAY".equals(bean.getEnglishName())) {
          imgId = R.mipmap.icon_yl;
        } else if ("WECHATONL".equals(bean.getEnglishName())) {
          imgId = R.mipmap.icon_wx;
        } else {
          Glide.with(context)
              .load(ApiClient.resourceUrl + bean.getIcon())
              .into(holder.item_icon);
        }
        AppLog.log("付款方式", "url=" + ApiClient.resourceUrl + "/" + bean.getIcon());

        // Only the three known codes set imgId; for any other code it stays 0 and the Glide load
        // above is kept.
        if (imgId != 0) {
          holder.item_icon.setImageResource(imgId);
        }
        holder.item_radio.setChecked(selectedPosition == position);
        if (selectedPosition == position) {
          // requireNonNull throws NullPointerException here if the payment layout has no
          // item_container.
          Objects.requireNonNull(holder.item_container)
              .setBackgroundResource(R.drawable.bg_payment_type_blue);

        } else {
          Objects.requireNonNull(holder.item_container)
              .setBackgroundResource(R.drawable.bg_payment_type_grey);
        }

      } else if (item instanceof ContactUsResult) {
        ContactUsResult info = (ContactUsResult) item;
        holder.item_name.setText(info.getName());
        holder.item_des.setText(info.getValue());
      } else if (item instanceof MessagesResult.DataBeanX.DataBean) {
        MessagesResult.DataBeanX.DataBean info = (MessagesResult.DataBeanX.DataBean) item;
        holder.item_name.setText(info.getTitle());
        holder.item_des.setText(info.getContent());
        holder.item_date.setText(info.getSendTime());
        // Read messages use INVISIBLE rather than GONE, so the unread marker keeps its space in
        // the layout.
        holder.item_sign.setVisibility(info.isUnRead() ? View.VISIBLE : View.INVISIBLE);
      }
    }
  }

  @Override
  public long getItemId(int i) {
    // Returns the position as the id; this class never calls setHasStableIds(true).
    return i;
  }

  @Override
  public int getItemCount() {
    // data must be non-null, because its size is read without a check.
    return data.size();

  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {

    void onItemClick(View v, int position);
  }

  /**
   * An inner class, so the click handler can reach the adapter's listener.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    public TextView item_name;
    public TextView item_des;
    public TextView item_money;
    public TextView item_date;
    public View item_sign;
    public View item_radio_container;
    public View item_container;
    public RadioButton item_radio;
    public ImageView item_icon;
    public ImageView item_img;
    public TextView item_start;
    public TextView item_end;
    public TextView item_cycle;
    public TextView item_devices;
    public TextView item_type;
    public LinearLayout llVipTime;
    public TextView tvVipTime;
    public TextView tvTimeHint;

    public View item_progressBar;

    public View item_header;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // getAdapterPosition is read at click time, so it reflects moves since binding; it can be
      // RecyclerView.NO_POSITION (-1) while the adapter is updating.
      itemView.setOnClickListener(v -> {
        if (listener != null) {
          listener.onItemClick(v, getAdapterPosition());
        }
      });
    }
  }
}
