/*
 * Wraps the card-detail layout in typed references: inflate() builds the tree from
 * FaqLayouts.layoutCardDetail and passes its root to bind(), which finds each required child by id
 * and stores them, with the root, in final public fields. A missing child makes bind() throw a
 * NullPointerException naming the first absent id, so a layout edit that drops one of these views
 * fails when the card is bound rather than on first use.
 */
package faq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtaren.android.feature.faq.presentation.FaqIds;
import com.galtaren.android.feature.faq.presentation.FaqLayouts;

public final class CardDetailBinding implements androidx.viewbinding.ViewBinding {
    public final CardView card;
    public final TextView detailText;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    public final TextView titleText;
    public final ImageView topImage;
    /**
     * Same object as card: bind() passes the root CardView for both.
     */
    private final CardView rootView;

    private CardDetailBinding(CardView cardView, TextView textView, ImageView imageView, CardView cardView2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TextView textView2) {
        this.rootView = cardView;
        this.titleText = textView;
        this.topImage = imageView;
        this.card = cardView2;
        this.firstLayout = constraintLayout;
        this.secondLayout = constraintLayout2;
        this.thirdLayout = constraintLayout3;
        this.detailText = textView2;
    }

    public static CardDetailBinding bind(View view) {
        // id is reassigned before each lookup so the throw below names the one that came back
        // null; lookups run title, top image, first, second and third layout, then detail text.
        int id = FaqIds.cardDetailTitle;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = FaqIds.cardDetailTopImage;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                // The cast comes only after two children are found; a root that has those children
                // but is not a CardView throws ClassCastException here instead.
                CardView cardView = (CardView) view;
                id = FaqIds.cardDetailFirstLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (constraintLayout != null) {
                    id = FaqIds.cardDetailSecondLayout;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (constraintLayout2 != null) {
                        id = FaqIds.cardDetailThirdLayout;
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (constraintLayout3 != null) {
                            id = FaqIds.cardDetailText;
                            TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                return new CardDetailBinding(cardView, textView, imageView, cardView, constraintLayout, constraintLayout2, constraintLayout3, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false still uses viewGroup for layout params; attaching
        // happens below only on request, and a null viewGroup with attachToParent true fails at
        // addView.
        View inflate = layoutInflater.inflate(FaqLayouts.layoutCardDetail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
