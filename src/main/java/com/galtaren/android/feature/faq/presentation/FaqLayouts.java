/*
 * Gives each FAQ and tutorial layout a public int constant equal to its R.layout value. The seven
 * names share their prefixes with the id groups in FaqIds, one layout per group.
 */
package com.galtaren.android.feature.faq.presentation;

import com.galtaren.android.R;

/**
 * The layouts that the FAQ's and tutorials' bindings (faq.binding) inflate.
 */
public final class FaqLayouts {
  public static final int layoutCardDetail = R.layout.faq_card_detail;
  public static final int layoutCardImage = R.layout.faq_card_image;
  public static final int layoutFragmentContainer = R.layout.faq_fragment_container;
  public static final int layoutFragmentHost = R.layout.faq_fragment_host;
  public static final int layoutIncludedList = R.layout.faq_included_list;
  public static final int layoutLoadingList = R.layout.faq_loading_list;
  public static final int layoutProgressList = R.layout.faq_progress_list;
}
