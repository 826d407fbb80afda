/*
 * Gives each view id used by the FAQ and tutorial layouts a public int constant equal to its R.id
 * value, with the name prefix grouping the ids by the layout they belong to.
 */
package com.galtaren.android.feature.faq.presentation;

import com.galtaren.android.R;

/**
 * The ids of the views that the FAQ's and tutorials' bindings (faq.binding) look up.
 */
public final class FaqIds {
  /**
   * The card detail layout's views: three nested layouts (first, second and third), a text, a
   * title and a top image.
   */
  public static final int cardDetailFirstLayout = R.id.faq_card_detail_first_layout;
  public static final int cardDetailSecondLayout = R.id.faq_card_detail_second_layout;
  public static final int cardDetailText = R.id.faq_card_detail_text;
  public static final int cardDetailThirdLayout = R.id.faq_card_detail_third_layout;
  public static final int cardDetailTitle = R.id.faq_card_detail_title;
  public static final int cardDetailTopImage = R.id.faq_card_detail_top_image;
  public static final int cardImageContent = R.id.faq_card_image_content;
  public static final int cardImageTitle = R.id.faq_card_image_title;
  public static final int cardImageView = R.id.faq_card_image_view;
  /**
   * The container and host layouts each contribute one id.
   */
  public static final int fragmentContainer = R.id.faq_fragment_container;
  public static final int fragmentHost = R.id.faq_fragment_host;
  /**
   * The included, loading and progress lists each have the same three views under ids of their
   * own: an empty text, a progress bar and a recycler view. The binding for each list layout
   * therefore looks up only its own ids.
   */
  public static final int includedListEmptyText = R.id.faq_included_list_empty_text;
  public static final int includedListProgressBar = R.id.faq_included_list_progress_bar;
  public static final int includedListRecyclerView = R.id.faq_included_list_recycler_view;
  public static final int includedToolbar = R.id.faq_included_toolbar;
  public static final int loadingListEmptyText = R.id.faq_loading_list_empty_text;
  public static final int loadingListProgressBar = R.id.faq_loading_list_progress_bar;
  public static final int loadingListRecyclerView = R.id.faq_loading_list_recycler_view;
  public static final int progressListEmptyText = R.id.faq_progress_list_empty_text;
  public static final int progressListProgressBar = R.id.faq_progress_list_progress_bar;
  public static final int progressListRecyclerView = R.id.faq_progress_list_recycler_view;
}
