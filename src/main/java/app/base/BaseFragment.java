/*
 * Base for fragments: onCreateView inflates the subclass layout without attaching it, binds
 * ButterKnife to the fragment, then calls initViews, and onDestroyView releases the binding.
 * Loading uses a dialog with a rotating icon, which showLoading stores in loadingDialog and
 * dismissLoading closes.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.res2.ResourceIds;
import app.res2.dialog.BaseDialog;

import com.renronor.speedup.android.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    public String defaultTag = "DemoTag";

    public BaseDialog loadingDialog;

    public abstract int getLayoutId();

    /**
     * Set in onCreateView and unbound in onDestroyView, so bindings last one view lifetime.
     */
    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Called after binding so subclasses can use bound views in initViews.
        initViews();
        return view;
    }

    public void initViews(){

    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each call creates a new dialog and replaces loadingDialog, so dismissLoading closes only the
     * newest one; touches outside the dialog do not cancel it.
     */
    public void showLoading() {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(ResourceIds.load_icon);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        imageView.setAnimation(anim);
        loadingDialog = new BaseDialog(getActivity(), imageView);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * The fragment must be attached, because getActivity() supplies both the context and the
     * launcher.
     */
    public void openActivity(Class cls) {
        getActivity().startActivity(new Intent(getActivity(), cls));
    }
}
