/*
 * Binds the card-image layout: inflate() builds FaqLayouts.layoutCardImage and bind() collects the
 * image, content layout and title under the root CardView, throwing a NullPointerException with
 * the resource name of the first id it cannot find.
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

public final class CardImageBinding implements androidx.viewbinding.ViewBinding {
    public final CardView card;
    public final ConstraintLayout contentLayout;
    public final ImageView imageView;
    /**
     * Holds the same CardView as card; bind() supplies the root for both.
     */
    private final CardView rootView;
    public final TextView titleText;

    private CardImageBinding(CardView cardView, CardView cardView2, ImageView imageView, ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = cardView;
        this.card = cardView2;
        this.imageView = imageView;
        this.contentLayout = constraintLayout;
        this.titleText = textView;
    }

    public static CardImageBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a CardView fails with
        // ClassCastException even if all its children exist.
        CardView cardView = (CardView) view;
        // Lookups run image, content layout, then title; id tracks the current one for the error
        // message.
        int id = FaqIds.cardImageView;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = FaqIds.cardImageContent;
            ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = FaqIds.cardImageTitle;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    return new CardImageBinding(cardView, cardView, imageView, constraintLayout, textView);
                }
            }
        }
        // getResourceName throws Resources.NotFoundException when id has no name, in place of this
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only supplies layout params here; with attachToParent true it must be
        // non-null.
        View inflate = layoutInflater.inflate(FaqLayouts.layoutCardImage, viewGroup, false);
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
