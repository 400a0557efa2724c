/*
 * Builds a non-cancelable second agreement dialog entirely in its constructor, with agree and
 * close buttons that run optional callbacks and then dismiss. The content view is inflated lazily
 * from dialog_second_splash through a Kotlin Lazy, and the first getView call forces that
 * inflation before setContentView. Outside touches and the back key are blocked, so only the
 * buttons close the dialog. The short agreement text gets a colored clickable span over every
 * occurrence of each policy title. Each span opens WebActivity with the matching title and page.
 */
package a.color.call.master.ui.dialog;

import android.text.Spanned;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import a.color.call.master.R;
import a.color.call.master.config.ID;
import a.color.call.master.ui.mine.setting.WebActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class AgreementSecondDialog extends Dialog {
    /**
     * Property metadata for the lazy view. getView reads this entry, but the value itself comes
     * only from the Lazy.
     */
    static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AgreementSecondDialog.class), "view", "getView()Landroid/view/View;"))};
    /**
     * Holds the inflated layout. Inflation happens once, on first access.
     */
    private final Lazy view;

    /**
     * Both callbacks may be null. A null activity fails the parameter check before anything is
     * built.
     */
    public AgreementSecondDialog(final Activity activity, final Function0<Unit> clickNext, final Function0<Unit> clickDismiss) {
        super(activity, R.style.dialogFullWidth);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.view = LazyKt.lazy(new Function0<View>() {
            public final View invoke() {
                // Inflated without a parent view.
                return View.inflate(activity, R.layout.dialog_second_splash, null);
            }
        });
        // The first getView call triggers inflation here. setContentView must come before the
        // findViewById calls below, because those search the dialog's content.
        setContentView(getView());
        Window window = getWindow();
        if (window != null) {
            // -2 is WRAP_CONTENT, applied to both width and height.
            window.setLayout(-2, -2);
        }
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed by its buttons
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes it, and every other key
                // falls through to default handling.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        ((TextView) findViewById(R.id.tv_agree)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Runs the agree callback if one was given, then dismisses in every case.
                Function0 function0 = clickNext;
                if (function0 != null) {
                    Unit unit = (Unit) function0.invoke();
                }
                AgreementSecondDialog.this.dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The close button does the same with the dismiss callback.
                Function0 function0 = clickDismiss;
                if (function0 != null) {
                    Unit unit = (Unit) function0.invoke();
                }
                AgreementSecondDialog.this.dismiss();
            }
        });
        // One accent color shared by every link span.
        final int $color = ContextCompat.getColor(getContext(), R.color.colorAccent);
        SpannableString $content = new SpannableString(getContext().getString(R.string.dialog_agreement_short_content));
        // Make every occurrence of each policy title a clickable link
        for (int index = StringsKt.indexOf($content, "《隐私协议》", 0, false); index != -1; index = StringsKt.indexOf($content, (String) "《隐私协议》", index + 1, false)) {
            // Each search resumes at index + 1, so every occurrence gets its own span. For
            // example, a title found at 4 and again at 20 gives spans from 4 to 10 and from 20 to
            // 26. The 6 is the title length including both brackets.
            final SpannableString spannableString = $content;
            $content.setSpan(new ClickableSpan() {
                // Opens the privacy policy page under its localized title. The context is checked
                // twice, and a null at either check ends in a NullPointerException.
                public void onClick(View view) {
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    WebActivity.Companion companion = WebActivity.Companion;
                    Context context = AgreementSecondDialog.this.getContext();
                    if (context != null) {
                        Context context2 = AgreementSecondDialog.this.getContext();
                        if (context2 != null) {
                            String string = context2.getString(R.string.privacy_policy);
                            Intrinsics.checkExpressionValueIsNotNull(string, "context!!.getString(R.string.privacy_policy)");
                            companion.start(context, string, ID.Config.INSTANCE.getPRIVACY_POLICY());
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Paints the link in the accent color with the underline turned off.
                public void updateDrawState(TextPaint textPaint) {
                    Intrinsics.checkParameterIsNotNull(textPaint, "ds");
                    TextView textView = (TextView) AgreementSecondDialog.this.findViewById(R.id.tvContent);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
                    textView.setText(spannableString);
                    textPaint.setColor($color);
                    textPaint.setUnderlineText(false);
                }
            }, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same scan for the user agreement title. If the text has no occurrence, indexOf returns
        // -1 at once and no span is added.
        for (int index = StringsKt.indexOf($content, "《用户协议》", 0, false); index != -1; index = StringsKt.indexOf($content, (String) "《用户协议》", index + 1, false)) {
            final SpannableString spannableString = $content;
            $content.setSpan(new ClickableSpan() {
                // Opens the user agreement page under its localized title, with the same null
                // handling as the privacy span.
                public void onClick(View view) {
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    WebActivity.Companion companion = WebActivity.Companion;
                    Context context = AgreementSecondDialog.this.getContext();
                    if (context != null) {
                        Context context2 = AgreementSecondDialog.this.getContext();
                        if (context2 != null) {
                            String string = context2.getString(R.string.user_policy);
                            Intrinsics.checkExpressionValueIsNotNull(string, "context!!.getString(R.string.user_policy)");
                            companion.start(context, string, "http://download.example/resources/a.color.call.master/UserPolicy.html");
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Same colored, non-underlined style as the privacy links.
                public void updateDrawState(TextPaint textPaint) {
                    Intrinsics.checkParameterIsNotNull(textPaint, "ds");
                    TextView textView = (TextView) AgreementSecondDialog.this.findViewById(R.id.tvContent);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
                    textView.setText(spannableString);
                    textPaint.setColor($color);
                    textPaint.setUnderlineText(false);
                }
            }, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = (TextView) findViewById(R.id.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
        // Set after both loops, so every span is in place.
        textView.setText($content);
        TextView textView2 = (TextView) findViewById(R.id.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tvContent");
        // Needed so taps on the spans reach their onClick.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The first call inflates the layout, and later calls return that same view.
     */
    private final View getView() {
        Lazy lazy = this.view;
        KProperty kProperty = properties[0];
        return (View) lazy.getValue();
    }
}
