/*
 * One listener class serves several clicks, told apart by kind. target is the object the click
 * acts on and must have the type its kind expects. A kind without a case does nothing.
 */
package handlers;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.render.RenderType;
import app.render.RenderTypeSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 2: RenderTypeSheet "Fast Render" row (Best Look is app.ui.ActionClickListener kind 1).
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                // For kind 2, target must be a RenderTypeSheet, or the click throws
                // ClassCastException.
                RenderTypeSheet sheet = (RenderTypeSheet) target;
                // The choice is stored and the callback run before the event is logged and the
                // sheet closes.
                sheet.getViewModel().setRenderType(RenderType.FAST_RENDER);
                // onSelected may be null. The choice is still saved in the view model.
                Function0<Unit> callback = sheet.onSelected;
                if (callback != null) {
                    callback.invoke();
                }
                Bundle bundle = new Bundle();
                // The event carries FAST_RENDER's value string under the key "quality".
                bundle.putString("quality", RenderType.FAST_RENDER.value);
                FirebaseAnalytics.getInstance(view.getContext()).logEvent("ANIME_QUALITY_SELECTOR_SELECT_QUALITY", bundle);
                // dismissAllowingStateLoss closes the sheet even after its state was saved, where
                // plain dismiss would throw.
                sheet.dismissAllowingStateLoss();
                break;
            }
        }
    }
}
