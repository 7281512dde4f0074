/*
 * Connects a SatisEkrani screen to its layout. The four photo ImageViews are looked up by id and
 * stored in the screen's foto1 to foto4 fields, and each gets a click handler that calls the
 * matching foto*_tiklandi method; the upload view gets a handler that calls fotuyukle_Handle. The
 * views are also kept here so that unbind can detach their listeners. A binding is created once
 * its layout is in place and may be unbound only once.
 */
package com.dorlanex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SatisEkrani_ViewBinding implements Unbinder {
  private SatisEkrani target;

  private View foto1View;

  private View foto2View;

  private View foto3View;

  private View foto4View;

  private View fotoyukleView;

  @UiThread
  public SatisEkrani_ViewBinding(SatisEkrani target) {
    // Uses the window's decor view as the root of the search, so the screen's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SatisEkrani_ViewBinding(final SatisEkrani target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.foto1, "field 'foto1' and method 'foto1_tiklandi'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.foto1 = Utils.castView(view, R.id.foto1, "field 'foto1'", ImageView.class);
    foto1View = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before the main thread
    // has moved on from the previous one, so quick repeated taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.foto1_tiklandi();
      }
    });
    view = Utils.findRequiredView(source, R.id.foto2, "field 'foto2' and method 'foto2_tiklandi'");
    target.foto2 = Utils.castView(view, R.id.foto2, "field 'foto2'", ImageView.class);
    foto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.foto2_tiklandi();
      }
    });
    view = Utils.findRequiredView(source, R.id.foto3, "field 'foto3' and method 'foto3_tiklandi'");
    target.foto3 = Utils.castView(view, R.id.foto3, "field 'foto3'", ImageView.class);
    foto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.foto3_tiklandi();
      }
    });
    view = Utils.findRequiredView(source, R.id.foto4, "field 'foto4' and method 'foto4_tiklandi'");
    target.foto4 = Utils.castView(view, R.id.foto4, "field 'foto4'", ImageView.class);
    foto4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.foto4_tiklandi();
      }
    });
    // The upload view is bound only for its click and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.fotoyukle, "method 'fotuyukle_Handle'");
    fotoyukleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fotuyukle_Handle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SatisEkrani target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foto1 = null;
    target.foto2 = null;
    target.foto3 = null;
    target.foto4 = null;

    // Removing the listeners drops the handlers' references to the screen, so the views no longer
    // call into it.
    foto1View.setOnClickListener(null);
    foto1View = null;
    foto2View.setOnClickListener(null);
    foto2View = null;
    foto3View.setOnClickListener(null);
    foto3View = null;
    foto4View.setOnClickListener(null);
    foto4View = null;
    fotoyukleView.setOnClickListener(null);
    fotoyukleView = null;
  }
}
