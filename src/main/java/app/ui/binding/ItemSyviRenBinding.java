package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemSyviRenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView syviRenAmbassadorIcon;

    @NonNull
    public final Group syviRenGroupAmbassador;

    @NonNull
    public final Group syviRenGroupUser;

    @NonNull
    public final Group syviRenGroupWaterAuthority;

    @NonNull
    public final Guideline syviRenGuideline1;

    @NonNull
    public final Guideline syviRenGuideline2;

    @NonNull
    public final TextView syviRenHour;

    @NonNull
    public final TextView syviRenReporterAmbassador;

    @NonNull
    public final TextView syviRenReporterAmbassadorLabel;

    @NonNull
    public final TextView syviRenReporterUser;

    @NonNull
    public final TextView syviRenReporterWaterAuthority;

    @NonNull
    public final TextView syviRenTemp;

    private ItemSyviRenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView syviRenAmbassadorIcon, @NonNull Group syviRenGroupAmbassador,
            @NonNull Group syviRenGroupUser, @NonNull Group syviRenGroupWaterAuthority,
            @NonNull Guideline syviRenGuideline1, @NonNull Guideline syviRenGuideline2,
            @NonNull TextView syviRenHour, @NonNull TextView syviRenReporterAmbassador,
            @NonNull TextView syviRenReporterAmbassadorLabel,
            @NonNull TextView syviRenReporterUser,
            @NonNull TextView syviRenReporterWaterAuthority, @NonNull TextView syviRenTemp) {
        this.rootView = rootView;
        this.syviRenAmbassadorIcon = syviRenAmbassadorIcon;
        this.syviRenGroupAmbassador = syviRenGroupAmbassador;
        this.syviRenGroupUser = syviRenGroupUser;
        this.syviRenGroupWaterAuthority = syviRenGroupWaterAuthority;
        this.syviRenGuideline1 = syviRenGuideline1;
        this.syviRenGuideline2 = syviRenGuideline2;
        this.syviRenHour = syviRenHour;
        this.syviRenReporterAmbassador = syviRenReporterAmbassador;
        this.syviRenReporterAmbassadorLabel = syviRenReporterAmbassadorLabel;
        this.syviRenReporterUser = syviRenReporterUser;
        this.syviRenReporterWaterAuthority = syviRenReporterWaterAuthority;
        this.syviRenTemp = syviRenTemp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSyviRenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_swim_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSyviRenBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.swim_review_ambassador_icon;
            ImageView syviRenAmbassadorIcon = ViewBindings.findChildViewById(rootView, id);
            if (syviRenAmbassadorIcon == null) {
                break missingId;
            }

            id = R.id.swim_review_group_ambassador;
            Group syviRenGroupAmbassador = ViewBindings.findChildViewById(rootView, id);
            if (syviRenGroupAmbassador == null) {
                break missingId;
            }

            id = R.id.swim_review_group_user;
            Group syviRenGroupUser = ViewBindings.findChildViewById(rootView, id);
            if (syviRenGroupUser == null) {
                break missingId;
            }

            id = R.id.swim_review_group_water_authority;
            Group syviRenGroupWaterAuthority = ViewBindings.findChildViewById(rootView, id);
            if (syviRenGroupWaterAuthority == null) {
                break missingId;
            }

            id = R.id.swim_review_guideline1;
            Guideline syviRenGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (syviRenGuideline1 == null) {
                break missingId;
            }

            id = R.id.swim_review_guideline2;
            Guideline syviRenGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (syviRenGuideline2 == null) {
                break missingId;
            }

            id = R.id.swim_review_hour;
            TextView syviRenHour = ViewBindings.findChildViewById(rootView, id);
            if (syviRenHour == null) {
                break missingId;
            }

            id = R.id.swim_review_reporter_ambassador;
            TextView syviRenReporterAmbassador = ViewBindings.findChildViewById(rootView, id);
            if (syviRenReporterAmbassador == null) {
                break missingId;
            }

            id = R.id.swim_review_reporter_ambassador_label;
            TextView syviRenReporterAmbassadorLabel = ViewBindings.findChildViewById(rootView, id);
            if (syviRenReporterAmbassadorLabel == null) {
                break missingId;
            }

            id = R.id.swim_review_reporter_user;
            TextView syviRenReporterUser = ViewBindings.findChildViewById(rootView, id);
            if (syviRenReporterUser == null) {
                break missingId;
            }

            id = R.id.swim_review_reporter_water_authority;
            TextView syviRenReporterWaterAuthority = ViewBindings.findChildViewById(rootView, id);
            if (syviRenReporterWaterAuthority == null) {
                break missingId;
            }

            id = R.id.swim_review_temp;
            TextView syviRenTemp = ViewBindings.findChildViewById(rootView, id);
            if (syviRenTemp == null) {
                break missingId;
            }

            return new ItemSyviRenBinding((ConstraintLayout) rootView, syviRenAmbassadorIcon,
                    syviRenGroupAmbassador, syviRenGroupUser, syviRenGroupWaterAuthority,
                    syviRenGuideline1, syviRenGuideline2, syviRenHour,
                    syviRenReporterAmbassador, syviRenReporterAmbassadorLabel,
                    syviRenReporterUser, syviRenReporterWaterAuthority, syviRenTemp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
