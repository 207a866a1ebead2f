/*
 * ButterKnife.bind in HomeFragment constructs this class; the constructor looks up eight views by
 * id in the inflated layout and stores each in the matching fragment field, and unbind clears the
 * same eight fields. The description strings name the field in the error raised when a view is
 * missing or has another type.
 */
package com.bratazo.kolawoleo.jac_native.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratazo.kolawoleo.jac_native.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The target is kept so that unbind can reach the fragment's fields later.
    this.target = target;

    // Each lookup searches the view passed in, which for HomeFragment is its inflated
    // fragment_home layout.
    target.titleUsername = Utils.findRequiredViewAsType(source, R.id.title_username, "field 'titleUsername'", LinearLayout.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIcon'", ImageView.class);
    target.textServiceDate = Utils.findRequiredViewAsType(source, R.id.text_service_date, "field 'textServiceDate'", TextView.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'serviceLayout'", RelativeLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.menuRecycler = Utils.findRequiredViewAsType(source, R.id.menu_recycler, "field 'menuRecycler'", RecyclerView.class);
    target.cardMenuList = Utils.findRequiredViewAsType(source, R.id.card_menu_list, "field 'cardMenuList'", CardView.class);
    target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.username_label, "field 'usernameLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled before the fields are cleared, so any second call to unbind finds null and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleUsername = null;
    target.nextIcon = null;
    target.textServiceDate = null;
    target.serviceLayout = null;
    target.topView = null;
    target.menuRecycler = null;
    target.cardMenuList = null;
    target.usernameLabel = null;
  }
}
