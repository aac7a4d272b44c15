/*
 * Binds the layout_content_archive layout. inflate builds the view tree and hands it to bind,
 * which finds two RecyclerViews and a ProgressBar under the ConstraintLayout root. It keeps them,
 * together with the root, as final fields. Any missing child stops binding with a
 * NullPointerException that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class LayoutContentArchiveBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView contentArchiveCategoriesRecycler;

  public final ConstraintLayout contentArchiveRoot;

  public final ProgressBar contentArchiveTeasersProgressBar;

  public final RecyclerView contentArchiveTeasersRecycler;

  private LayoutContentArchiveBinding(ConstraintLayout rootView,
      RecyclerView contentArchiveCategoriesRecycler,
      ConstraintLayout contentArchiveRoot,
      ProgressBar contentArchiveTeasersProgressBar,
      RecyclerView contentArchiveTeasersRecycler) {
    this.rootView = rootView;
    this.contentArchiveCategoriesRecycler = contentArchiveCategoriesRecycler;
    this.contentArchiveRoot = contentArchiveRoot;
    this.contentArchiveTeasersProgressBar = contentArchiveTeasersProgressBar;
    this.contentArchiveTeasersRecycler = contentArchiveTeasersRecycler;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutContentArchiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. addView
    // attaches it afterwards when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_content_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in parent when bind runs, so a failing lookup leaves it attached.
    return bind(root);
  }

  public static LayoutContentArchiveBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.content_archive_categories_recycler;
      RecyclerView contentArchiveCategoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentArchiveCategoriesRecycler == null) {
        break missingId;
      }

      // contentArchiveRoot is rootView itself, cast without a check, so it and the rootView field
      // refer to the same view. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout contentArchiveRoot = (ConstraintLayout) rootView;

      id = R.id.content_archive_teasers_progress_bar;
      ProgressBar contentArchiveTeasersProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentArchiveTeasersProgressBar == null) {
        break missingId;
      }

      id = R.id.content_archive_teasers_recycler;
      RecyclerView contentArchiveTeasersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentArchiveTeasersRecycler == null) {
        break missingId;
      }

      return new LayoutContentArchiveBinding((ConstraintLayout) rootView,
          contentArchiveCategoriesRecycler, contentArchiveRoot, contentArchiveTeasersProgressBar,
          contentArchiveTeasersRecycler);
    }
    // Because id is reassigned just before each lookup, it identifies the child that was missing;
    // getResourceName renders it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
