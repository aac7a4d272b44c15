/*
 * Binds the travel detail screen. inflate builds the activity layout and bind resolves thirteen
 * children by id in a fixed order, turning the bottom navigation, error and toolbar includes into
 * nested bindings as it goes. The result holds a RelativeLayout root plus a scroll container, a
 * recycler of months, a progress bar, a background image, sponsor views and a ViewStub. If any
 * lookup returns null, bind stops there and throws a NullPointerException naming that id, so the
 * constructor runs only with every reference found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class TravelDetailActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Holds the stub itself. Once the stub is inflated it is replaced in its parent, so this field
     * then points at a detached stub rather than the inflated content.
     */
    public final ViewStub presentedByStub;

    public final LinearLayout sponsorButton;

    public final ImageView sponsorButtonLogo;

    public final TextView sponsorButtonText;

    public final ImageView travelBackgroundImage;

    /**
     * This field and the error and toolbar fields hold nested bindings built from included views,
     * not the views themselves.
     */
    public final BottomNavigationBinding travelDetailBottomNav;

    public final LinearLayout travelDetailContentLayout;

    public final TravelErrorBinding travelDetailError;

    public final ProgressBar travelDetailProgress;

    public final RelativeLayout travelDetailSponsorLayout;

    public final ToolbarBinding travelDetailToolbar;

    public final RecyclerView travelRecyclerMonths;

    public final NestedScrollView travelScrollContainer;

    private TravelDetailActivityBinding(RelativeLayout rootView,
            ViewStub presentedByStub, LinearLayout sponsorButton,
            ImageView sponsorButtonLogo, TextView sponsorButtonText,
            ImageView travelBackgroundImage,
            BottomNavigationBinding travelDetailBottomNav,
            LinearLayout travelDetailContentLayout,
            TravelErrorBinding travelDetailError, ProgressBar travelDetailProgress,
            RelativeLayout travelDetailSponsorLayout,
            ToolbarBinding travelDetailToolbar, RecyclerView travelRecyclerMonths,
            NestedScrollView travelScrollContainer) {
        this.rootView = rootView;
        this.presentedByStub = presentedByStub;
        this.sponsorButton = sponsorButton;
        this.sponsorButtonLogo = sponsorButtonLogo;
        this.sponsorButtonText = sponsorButtonText;
        this.travelBackgroundImage = travelBackgroundImage;
        this.travelDetailBottomNav = travelDetailBottomNav;
        this.travelDetailContentLayout = travelDetailContentLayout;
        this.travelDetailError = travelDetailError;
        this.travelDetailProgress = travelDetailProgress;
        this.travelDetailSponsorLayout = travelDetailSponsorLayout;
        this.travelDetailToolbar = travelDetailToolbar;
        this.travelRecyclerMonths = travelRecyclerMonths;
        this.travelScrollContainer = travelScrollContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TravelDetailActivityBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no container layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static TravelDetailActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflation, so the parent can supply layout params
        // without being attached to. attachToParent true requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_travel_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TravelDetailActivityBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The stub is looked up first, so bind must run before the stub is inflated. Inflation
            // swaps the stub out of the tree, after which this lookup returns null and bind throws
            // naming presented_by_stub.
            id = R.id.presented_by_stub;
            ViewStub presentedByStub = ViewBindings.findChildViewById(rootView, id);
            if (presentedByStub == null) {
                break missingId;
            }

            // The sponsor views are required even if hidden, since a null for any of them aborts
            // bind.
            id = R.id.sponsor_button;
            LinearLayout sponsorButton = ViewBindings.findChildViewById(rootView, id);
            if (sponsorButton == null) {
                break missingId;
            }

            id = R.id.sponsor_button_logo;
            ImageView sponsorButtonLogo = ViewBindings.findChildViewById(rootView, id);
            if (sponsorButtonLogo == null) {
                break missingId;
            }

            id = R.id.sponsor_button_text;
            TextView sponsorButtonText = ViewBindings.findChildViewById(rootView, id);
            if (sponsorButtonText == null) {
                break missingId;
            }

            id = R.id.travel_background_image;
            ImageView travelBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (travelBackgroundImage == null) {
                break missingId;
            }

            id = R.id.travel_detail_bottom_nav;
            View travelDetailBottomNav = ViewBindings.findChildViewById(rootView, id);
            if (travelDetailBottomNav == null) {
                break missingId;
            }
            // Converted right after its null check, so an exception thrown by
            // BottomNavigationBinding.bind leaves this method before the later views are looked
            // up.
            BottomNavigationBinding binding_travelDetailBottomNav = BottomNavigationBinding.bind(travelDetailBottomNav);

            id = R.id.travel_detail_content_layout;
            LinearLayout travelDetailContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (travelDetailContentLayout == null) {
                break missingId;
            }

            id = R.id.travel_detail_error;
            View travelDetailError = ViewBindings.findChildViewById(rootView, id);
            if (travelDetailError == null) {
                break missingId;
            }
            // Same pattern as the bottom navigation: the error include becomes a
            // TravelErrorBinding, and any failure there propagates before travel_detail_progress
            // is checked.
            TravelErrorBinding binding_travelDetailError = TravelErrorBinding.bind(travelDetailError);

            id = R.id.travel_detail_progress;
            ProgressBar travelDetailProgress = ViewBindings.findChildViewById(rootView, id);
            if (travelDetailProgress == null) {
                break missingId;
            }

            id = R.id.travel_detail_sponsor_layout;
            RelativeLayout travelDetailSponsorLayout = ViewBindings.findChildViewById(rootView, id);
            if (travelDetailSponsorLayout == null) {
                break missingId;
            }

            id = R.id.travel_detail_toolbar;
            View travelDetailToolbar = ViewBindings.findChildViewById(rootView, id);
            if (travelDetailToolbar == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs before the recycler and scroll container lookups, so a
            // failure there hides whether those two are present.
            ToolbarBinding binding_travelDetailToolbar = ToolbarBinding.bind(travelDetailToolbar);

            id = R.id.travel_recycler_months;
            RecyclerView travelRecyclerMonths = ViewBindings.findChildViewById(rootView, id);
            if (travelRecyclerMonths == null) {
                break missingId;
            }

            id = R.id.travel_scroll_container;
            NestedScrollView travelScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (travelScrollContainer == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups pass. A root that is not a RelativeLayout
            // makes the cast throw ClassCastException.
            return new TravelDetailActivityBinding((RelativeLayout) rootView, presentedByStub,
                    sponsorButton, sponsorButtonLogo, sponsorButtonText, travelBackgroundImage,
                    binding_travelDetailBottomNav, travelDetailContentLayout,
                    binding_travelDetailError, travelDetailProgress, travelDetailSponsorLayout,
                    binding_travelDetailToolbar, travelRecyclerMonths, travelScrollContainer);
        }
        // Only a break reaches here, so id is the last assigned id, the one whose lookup failed.
        // For example, a layout without travel_scroll_container gets here with that id after all
        // twelve earlier lookups succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
