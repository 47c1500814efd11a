/*
 * Turns this module's layout resource ids and root-view tags into data binding objects.
 * getDataBinder maps an R.layout id to a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks that the root view's tag is exactly "layout/<name>_0" before building that layout's
 * BindingImpl. getLayoutId runs the other way, from a tag string to an R.layout id through
 * InnerLayoutIdLookup, and convertBrIdToString names the two known BR ids. collectDependencies
 * lists the mappers of the libraries this module uses, so their layouts can be resolved as well.
 * All tables are static, filled once in static initializers and only read afterwards.
 */
package com.syneren.model_mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_mine.databinding.ActivityAboutUsBindingImpl;
import com.syneren.model_mine.databinding.ActivityBindingAccountBindingImpl;
import com.syneren.model_mine.databinding.ActivityChangePhoneBindingImpl;
import com.syneren.model_mine.databinding.ActivityChangePhoneBindingPhoneBindingImpl;
import com.syneren.model_mine.databinding.ActivityChangePwBindingImpl;
import com.syneren.model_mine.databinding.ActivityCollectServerBindingImpl;
import com.syneren.model_mine.databinding.ActivityCollectionServiceBindingImpl;
import com.syneren.model_mine.databinding.ActivityEvaluateBindingImpl;
import com.syneren.model_mine.databinding.ActivityEvaluateListBindingImpl;
import com.syneren.model_mine.databinding.ActivityEvaluateSearchBindingImpl;
import com.syneren.model_mine.databinding.ActivityFeedbackBindingImpl;
import com.syneren.model_mine.databinding.ActivityFeedbackDetailBindingImpl;
import com.syneren.model_mine.databinding.ActivityHomeManagementBindingImpl;
import com.syneren.model_mine.databinding.ActivityIdmBindingImpl;
import com.syneren.model_mine.databinding.ActivityMessageNoticeBindingImpl;
import com.syneren.model_mine.databinding.ActivityProfileBindingImpl;
import com.syneren.model_mine.databinding.ActivitySubmitFeedbackBindingImpl;
import com.syneren.model_mine.databinding.ActivitySystemSettingBindingImpl;
import com.syneren.model_mine.databinding.FragmentMineBindingImpl;
import com.syneren.model_mine.databinding.ItemBindingAccountBindingImpl;
import com.syneren.model_mine.databinding.ItemSystemSettingBindingImpl;
import com.syneren.model_mine.databinding.LayoutErrorDatabindingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 22 layouts appears in four places that must stay in step: a LAYOUT_ constant, an
 * entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder with its tag string,
 * and a tag entry in InnerLayoutIdLookup. If one of these is missing, lookups for that layout
 * quietly return null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder therefore reads 0 as "not a layout of this module" and tests for a value greater
   * than 0.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYBINDINGACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYCHANGEPHONE = 3;

  private static final int LAYOUT_ACTIVITYCHANGEPHONEBINDINGPHONE = 4;

  private static final int LAYOUT_ACTIVITYCHANGEPW = 5;

  private static final int LAYOUT_ACTIVITYCOLLECTSERVER = 6;

  private static final int LAYOUT_ACTIVITYCOLLECTIONSERVICE = 7;

  private static final int LAYOUT_ACTIVITYEVALUATE = 8;

  private static final int LAYOUT_ACTIVITYEVALUATELIST = 9;

  private static final int LAYOUT_ACTIVITYEVALUATESEARCH = 10;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 11;

  private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 12;

  private static final int LAYOUT_ACTIVITYHOMEMANAGEMENT = 13;

  private static final int LAYOUT_ACTIVITYIDM = 14;

  private static final int LAYOUT_ACTIVITYMESSAGENOTICE = 15;

  private static final int LAYOUT_ACTIVITYPROFILE = 16;

  private static final int LAYOUT_ACTIVITYSUBMITFEEDBACK = 17;

  private static final int LAYOUT_ACTIVITYSYSTEMSETTING = 18;

  private static final int LAYOUT_FRAGMENTMINE = 19;

  private static final int LAYOUT_ITEMBINDINGACCOUNT = 20;

  private static final int LAYOUT_ITEMSYSTEMSETTING = 21;

  private static final int LAYOUT_LAYOUTERRORDATABINDING = 22;

  /**
   * Keys are R.layout resource ids and values are the local indices 1 to 22. The initial capacity
   * of 22 matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Only the layouts put here can ever reach the switch in getDataBinder; a layout left out gets
    // null even if it has a case there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_binding_account, LAYOUT_ACTIVITYBINDINGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone, LAYOUT_ACTIVITYCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone_binding_phone, LAYOUT_ACTIVITYCHANGEPHONEBINDINGPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_pw, LAYOUT_ACTIVITYCHANGEPW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collect_server, LAYOUT_ACTIVITYCOLLECTSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_service, LAYOUT_ACTIVITYCOLLECTIONSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evaluate, LAYOUT_ACTIVITYEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evaluate_list, LAYOUT_ACTIVITYEVALUATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evaluate_search, LAYOUT_ACTIVITYEVALUATESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_management, LAYOUT_ACTIVITYHOMEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_idm, LAYOUT_ACTIVITYIDM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_notice, LAYOUT_ACTIVITYMESSAGENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_submit_feedback, LAYOUT_ACTIVITYSUBMITFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_setting, LAYOUT_ACTIVITYSYSTEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_binding_account, LAYOUT_ITEMBINDINGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_setting, LAYOUT_ITEMSYSTEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_databinding, LAYOUT_LAYOUTERRORDATABINDING);
  }

  /**
   * Returns a fresh list of fresh mapper instances on each call, one for each library module whose
   * layouts may be bound alongside this one's. The capacity of 8 equals the number of entries
   * added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syneren.library_baidumap.DataBinderMapperImpl());
    result.add(new com.syneren.library_res.DataBinderMapperImpl());
    result.add(new com.syneren.library_x5.DataBinderMapperImpl());
    result.add(new com.syneren.librarybase.DataBinderMapperImpl());
    result.add(new com.syneren.libraryjpush.DataBinderMapperImpl());
    result.add(new com.syneren.model_user_info.DataBinderMapperImpl());
    result.add(new me.andy.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * The layout id is first narrowed to a local index, and only then is the view's tag checked, so
   * views of other modules' layouts are never tag-checked here. For example, R.layout.activity_idm
   * maps to 14, so the tag must equal "layout/activity_idm_0" and an ActivityIdmBindingImpl is
   * returned. An unknown id maps to 0 and falls through to the null at the end.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag on a layout of this module is an error, not a "no match". It throws at once
      // instead of returning null, so the caller cannot mistake it for a foreign layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case falls through to the next one.
      // Because the tag is compared with String.equals against the literal, a tag that is not a
      // String never matches and ends in the IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // The "_0" suffix is part of the expected tag, and only this exact string is accepted
          // for activity_about_us; any other tag on its root view is rejected below.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDINGACCOUNT: {
          if ("layout/activity_binding_account_0".equals(tag)) {
            return new ActivityBindingAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_binding_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPHONE: {
          if ("layout/activity_change_phone_0".equals(tag)) {
            return new ActivityChangePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPHONEBINDINGPHONE: {
          if ("layout/activity_change_phone_binding_phone_0".equals(tag)) {
            return new ActivityChangePhoneBindingPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone_binding_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPW: {
          if ("layout/activity_change_pw_0".equals(tag)) {
            return new ActivityChangePwBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_pw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTSERVER: {
          if ("layout/activity_collect_server_0".equals(tag)) {
            return new ActivityCollectServerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect_server is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONSERVICE: {
          if ("layout/activity_collection_service_0".equals(tag)) {
            return new ActivityCollectionServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVALUATE: {
          if ("layout/activity_evaluate_0".equals(tag)) {
            return new ActivityEvaluateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVALUATELIST: {
          if ("layout/activity_evaluate_list_0".equals(tag)) {
            return new ActivityEvaluateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_evaluate_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVALUATESEARCH: {
          if ("layout/activity_evaluate_search_0".equals(tag)) {
            return new ActivityEvaluateSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_evaluate_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKDETAIL: {
          if ("layout/activity_feedback_detail_0".equals(tag)) {
            return new ActivityFeedbackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEMANAGEMENT: {
          if ("layout/activity_home_management_0".equals(tag)) {
            return new ActivityHomeManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDM: {
          if ("layout/activity_idm_0".equals(tag)) {
            return new ActivityIdmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_idm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGENOTICE: {
          if ("layout/activity_message_notice_0".equals(tag)) {
            return new ActivityMessageNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBMITFEEDBACK: {
          if ("layout/activity_submit_feedback_0".equals(tag)) {
            return new ActivitySubmitFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submit_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMSETTING: {
          if ("layout/activity_system_setting_0".equals(tag)) {
            return new ActivitySystemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_setting is invalid. Received: " + tag);
        }
        // fragment_mine follows the same rule as the activity layouts, and its tag must be exactly
        // "layout/fragment_mine_0".
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        // The item_ layouts are checked the same way, so a reused item view must keep its original
        // root tag for a new binding to be built.
        case  LAYOUT_ITEMBINDINGACCOUNT: {
          if ("layout/item_binding_account_0".equals(tag)) {
            return new ItemBindingAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_binding_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEMSETTING: {
          if ("layout/item_system_setting_0".equals(tag)) {
            return new ItemSystemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_setting is invalid. Received: " + tag);
        }
        // Last case in the table; a new layout added to the module needs its own case placed
        // alongside these.
        case  LAYOUT_LAYOUTERRORDATABINDING: {
          if ("layout/layout_error_databinding_0".equals(tag)) {
            return new LayoutErrorDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_databinding is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the 22 entries in INTERNAL_LAYOUT_ID_LOOKUP. A
    // wrong or missing tag on a known layout throws before this point.
    return null;
  }

  /**
   * The reverse of the tag check in getDataBinder. For example, "layout/fragment_mine_0" yields
   * R.layout.fragment_mine. A null tag or any unlisted string yields 0, so 0 is the only "unknown"
   * answer.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is checked against null before unboxing, so a missing key returns 0 rather than
    // throwing a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Id 0 gives "_all" and id 1 gives "viewModel". SparseArray.get returns null for any other id,
   * and that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Overload for a layout whose content is spread over several root views. A null or empty array
   * returns null before any lookup, and only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Reached only for a layout id of this module; a null tag on the first view throws just as
      // in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of this module's layouts has a case in this switch. Once the tag check passes, the
      // method therefore returns null for every layout id.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds the BR id names in a nested class, so the table is filled only when convertBrIdToString
   * first touches it.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 2 matches the two ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * The keys must match, character for character, the tag literals tested in getDataBinder.
   * Otherwise a tag could resolve here to a layout id whose binding then rejects the same tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps back to a local index,
      // so the two tables together let a tag travel to a binding class.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_binding_account_0", R.layout.activity_binding_account);
      sKeys.put("layout/activity_change_phone_0", R.layout.activity_change_phone);
      sKeys.put("layout/activity_change_phone_binding_phone_0", R.layout.activity_change_phone_binding_phone);
      sKeys.put("layout/activity_change_pw_0", R.layout.activity_change_pw);
      sKeys.put("layout/activity_collect_server_0", R.layout.activity_collect_server);
      sKeys.put("layout/activity_collection_service_0", R.layout.activity_collection_service);
      sKeys.put("layout/activity_evaluate_0", R.layout.activity_evaluate);
      sKeys.put("layout/activity_evaluate_list_0", R.layout.activity_evaluate_list);
      sKeys.put("layout/activity_evaluate_search_0", R.layout.activity_evaluate_search);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_feedback_detail_0", R.layout.activity_feedback_detail);
      sKeys.put("layout/activity_home_management_0", R.layout.activity_home_management);
      sKeys.put("layout/activity_idm_0", R.layout.activity_idm);
      sKeys.put("layout/activity_message_notice_0", R.layout.activity_message_notice);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_submit_feedback_0", R.layout.activity_submit_feedback);
      sKeys.put("layout/activity_system_setting_0", R.layout.activity_system_setting);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/item_binding_account_0", R.layout.item_binding_account);
      sKeys.put("layout/item_system_setting_0", R.layout.item_system_setting);
      sKeys.put("layout/layout_error_databinding_0", R.layout.layout_error_databinding);
    }
  }
}
