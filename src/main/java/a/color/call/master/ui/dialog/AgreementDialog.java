/*
 * Shows a non-cancelable consent dialog whose text links to the user agreement and privacy policy
 * pages, and reports the user's choice through a Boolean callback. The host stores the callback
 * with setAgree. onActivityCreated animates the content and builds a SpannableString with two
 * ClickableSpans over the two bracketed titles. It puts that text in tv_content with
 * LinkMovementMethod and wires the confirm and cancel buttons: confirm passes true, cancel passes
 * false, and both dismiss. Views are found through a per-instance id-to-view cache, which
 * onDestroyView empties.
 */
package a.color.call.master.ui.dialog;

import android.text.Spanned;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

import a.color.call.master.R;
import a.color.call.master.config.ID;
import a.color.call.master.ui.mine.setting.WebActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import org.ixrenix.coingame.dialog.BaseDialogFragment;

import java.util.HashMap;

public final class AgreementDialog extends BaseDialogFragment {

    /**
     * Maps view ids to found views. It is created lazily by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Receives true on confirm and false on cancel. It may be null, in which case the buttons only
     * dismiss.
     */
    private Function1<? super Boolean, Unit> isAgree;

    /**
     * Both button listeners read this at click time, not when they are attached, so they use
     * whatever callback is stored when the tap happens.
     */
    public final Function1<Boolean, Unit> isAgree() {
        return (Function1<Boolean, Unit>) this.isAgree;
    }

    /**
     * Runs after the dialog's view exists, which the cached lookups below need. A null context at
     * either check ends in a NullPointerException, and the text is not built.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The show animation plays on the content container each time the view is created.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_show_dialog);
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.linear_content)).startAnimation(animation);
        Context context = getContext();
        if (context != null) {
            String string = context.getString(R.string.agreement_dialog);
            SpannableString $content = new SpannableString(string);
            Context context1 = getContext();
            if (context1 != null) {
                // One main color shared by both links.
                final int $color = ContextCompat.getColor(context1, R.color.main_color);
                // Opens the user agreement page in WebActivity under the localized title. A tap
                // while detached gives a null context and throws.
                ClickableSpan o = new ClickableSpan() {
                    public void onClick(View view) {
                        Intrinsics.checkParameterIsNotNull(view, "view");
                        WebActivity.Companion companion = WebActivity.Companion;
                        Context context = AgreementDialog.this.getContext();
                        if (context != null) {
                            String string = AgreementDialog.this.getString(R.string.user_policy);
                            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.user_policy)");
                            companion.start(context, string, "http://download.example/resources/a.color.call.master/UserPolicy.html");
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // Paints the link in the main color with the underline turned off.
                    public void updateDrawState(TextPaint ds) {
                        Intrinsics.checkParameterIsNotNull(ds, "ds");
                        AppCompatTextView appCompatTextView = (AppCompatTextView) AgreementDialog.this._$_findCachedViewById(R.id.tv_content);
                        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tv_content");
                        appCompatTextView.setText($content);
                        ds.setColor($color);
                        ds.setUnderlineText(false);
                    }
                };
                // This alias is the same object as $content and is used only for the index
                // searches.
                SpannableString string2 = $content;
                // The span covers the first occurrence of the title. The title is six characters
                // including both brackets, so a match at 10 covers 10 to 16.
                // The resource text must contain the title, otherwise
                // the start is -1 and setSpan throws.
                $content.setSpan(o, StringsKt.indexOf(string2, "《用户协议》", 0, false), StringsKt.indexOf(string2, "《用户协议》", 0, false) + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Same pattern as the first span, but for the privacy title, with the page address
                // taken from the config.
                $content.setSpan(new ClickableSpan() {
                    public void onClick(View view) {
                        Intrinsics.checkParameterIsNotNull(view, "view");
                        WebActivity.Companion companion = WebActivity.Companion;
                        Context context = AgreementDialog.this.getContext();
                        if (context != null) {
                            String string = AgreementDialog.this.getString(R.string.privacy_policy);
                            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.privacy_policy)");
                            companion.start(context, string, ID.Config.INSTANCE.getPRIVACY_POLICY());
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    public void updateDrawState(TextPaint ds) {
                        Intrinsics.checkParameterIsNotNull(ds, "ds");
                        AppCompatTextView appCompatTextView = (AppCompatTextView) AgreementDialog.this._$_findCachedViewById(R.id.tv_content);
                        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tv_content");
                        appCompatTextView.setText($content);
                        ds.setColor($color);
                        ds.setUnderlineText(false);
                    }
                }, StringsKt.indexOf(string2, "《隐私协议》", 0, false), StringsKt.indexOf(string2, "《隐私协议》", 0, false) + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.tv_content);
                Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tv_content");
                // Set only after both spans are attached, so the view gets the finished text.
                appCompatTextView.setText($content);
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_content);
                Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "tv_content");
                // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
                appCompatTextView2.setMovementMethod(LinkMovementMethod.getInstance());
                ((AppCompatTextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        // The callback is optional. The dialog dismisses whether or not one is
                        // set.
                        Function1<Boolean, Unit> agree = AgreementDialog.this.isAgree();
                        if (agree != null) {
                            agree.invoke(true);
                        }
                        AgreementDialog.this.dismiss();
                    }
                });
                ((AppCompatTextView) _$_findCachedViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        // Cancel mirrors confirm but reports false.
                        Function1<Boolean, Unit> agree = AgreementDialog.this.isAgree();
                        if (agree != null) {
                            agree.invoke(false);
                        }
                        AgreementDialog.this.dismiss();
                    }
                });
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Stores the callback for the two buttons. Passing null makes both buttons dismiss-only.
     */
    public final void setAgree(Function1<? super Boolean, Unit> function1) {
        this.isAgree = function1;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id. Otherwise it searches the fragment's root view and
     * caches the result. When the root view does not exist yet, it returns null and caches
     * nothing.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Answers false, marking this dialog as not cancelable for the base class.
     */
    public boolean cancelable() {
        return false;
    }

    /**
     * Layout id supplied to the base class for this dialog.
     */
    public int getMainView() {
        return R.layout.dialog_agreement;
    }

    /**
     * Clears the view cache so views from a destroyed layout are not returned after the view is
     * recreated.
     */
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
