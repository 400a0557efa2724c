/*
 * Lists the user's withdrawal records. initView builds a WithdrawRecordAdapter with an empty list
 * and the stored day limit, attaches it to the recycler view, and asks the RedeemHistoryPresenter
 * from createPresenter to load the history. onListLoaded, the ListResultListener callback, swaps
 * the adapter's rows for the entries it receives. The adapter field is set only in initView, so
 * onListLoaded must not run before it.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.base.MvpActivity;
import org.ixrenix.coingame.db.model.PrizeList;
import org.ixrenix.coingame.lottery.callback.ListResultListener;
import org.ixrenix.coingame.lottery.presenter.redeem.RedeemHistoryPresenter;
import org.ixrenix.coingame.scratchcard.WithdrawRecordAdapter;
import org.ixrenix.coingame.utils.SpUtils2;

public final class WithdrawRecordActivity extends MvpActivity<RedeemHistoryPresenter> implements ListResultListener {

    /**
     * Created in initView; onListLoaded throws an uninitialized-property exception while it is
     * still null.
     */
    private WithdrawRecordAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.game_activity_withdraw_record;
    }

    @Override
    public int setMainView() {
        return R.id.linear_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(tv_title, "tv_title");
        tv_title.setText("提现记录");

        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(new FinishClickListener(this));

        // Read once and shared by the adapter and the tip text below, so both show the same limit;
        // "15" is used when the key is absent.
        String dayLimit = SpUtils2.INSTANCE.getStringOrDefault("DAY_LIMIT", "15");
        adapter = new WithdrawRecordAdapter(new ArrayList<>(), dayLimit);
        RecyclerView recyclerRecord = (RecyclerView) findViewById(R.id.recycler_record);
        Intrinsics.checkExpressionValueIsNotNull(recyclerRecord, "recycler_record");
        if (null == adapter) {
            Intrinsics.throwUninitializedPropertyAccessException("withdrawRecordAdapter");
            throw null;
        }
        recyclerRecord.setAdapter(adapter);
        // Called only after the adapter field is set and attached, which onListLoaded relies on.
        getPresenter().loadHistory();

        TextView tv_limitDay = (AppCompatTextView) findViewById(R.id.tv_limit_day);
        Intrinsics.checkExpressionValueIsNotNull(tv_limitDay, "tv_limit_day");
        tv_limitDay.setText(getString(R.string.game_withdraw_tips, dayLimit));
    }

    @Override
    public RedeemHistoryPresenter createPresenter() {
        return new RedeemHistoryPresenter();
    }

    @Override
    public void onListLoaded(List<? extends PrizeList.Entry> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        WithdrawRecordAdapter recordAdapter = adapter;
        if (null == recordAdapter) {
            Intrinsics.throwUninitializedPropertyAccessException("withdrawRecordAdapter");
            throw null;
        }
        // Clears before adding, so a repeated load replaces the rows instead of appending
        // duplicates; an empty list leaves the record view empty.
        recordAdapter.getData().clear();
        WithdrawRecordAdapter targetAdapter = adapter;
        if (null == targetAdapter) {
            Intrinsics.throwUninitializedPropertyAccessException("withdrawRecordAdapter");
            throw null;
        }
        targetAdapter.addData(data);
    }
}
