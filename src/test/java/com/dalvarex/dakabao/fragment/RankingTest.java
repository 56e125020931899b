/*
 * Tests the ranking tab of MainActivity against the test server. Earnings come from completed
 * one-day tasks, and the server clock is moved between them so that the week, month, quarter and
 * total rankings each have a different leader. After its icon is clicked, the tab's view is looked
 * up among MainActivity's fragments. Rows past the screen have no views, so list rows are checked
 * by creating and binding a view holder for a position.
 */
package com.dalvarex.dakabao.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.utils.CommonInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static com.dalvarex.dakabao.activity.home.TaskTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The 排行 tab: four periods, podium, list from rank 4, refresh and paging. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends Host {

    /** The user completes a one-day task whose reward (10% of the deposit) counts as gulik; returns the server's date. */
    private static LocalDate earn(int user, double reward) throws IOException {
        String token = server.tokenOf(user);
        // The wallet holds exactly the deposit, ten times the reward: earn(all, 40000) pays
        // 400000.
        server.setMoney(user, reward * 10);
        String rc = api(token, "pay/app_pay", "amount", "" + reward * 10).getString("recharge_id");
        String task = api(token, "task/personal_task", "recharge_id", rc, "task_type_id", "3", "day", "1")
                .getJSONObject("data").getString("task_id");
        // Starting and signing the single day completes the task, which pays the reward out as
        // income.
        api(token, "task/start_task", "task_id", task);
        api(token, "task/sign_personal", "task_id", task);
        // The first income entry is the reward just paid; the first 10 characters of its ct_tm are
        // the date in yyyy-MM-dd form.
        String time = api(token, "notecase/income", "user_id", "" + user)
                .getJSONArray("data").getJSONObject(0).getString("ct_tm");
        return LocalDate.parse(time.substring(0, 10));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void periodsPodiumListRefreshAndPaging() throws Exception {
        // Fourteen users without earnings fill the ranks after the champions, so a second page
        // exists.
        for (int i = 0; i < 14; i++) {
            server.createUser(null, "路人" + i);
        }
        int all = server.createUser(null, "总冠军");
        int quarter = server.createUser(null, "季冠军");
        int month = server.createUser(null, "月冠军");
        int week = server.createUser(null, "周冠军");
        int me = server.createUser(null, "我");
        LocalDate today = earn(all, 40000);
        // First day of the next quarter: for a day in month 5, (5 - 1) / 3 * 3 + 1 = 4, so the
        // quarter began in month 4 and the next begins on the first of month 7.
        LocalDate nextQuarter = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).plusMonths(3);
        // Moves the server clock to that day, so the total champion's income lies outside every
        // later period.
        server.advanceDays((int) ChronoUnit.DAYS.between(today, nextQuarter));
        earn(quarter, 30000);
        // One month later: a new month inside the same quarter.
        server.advanceDays((int) ChronoUnit.DAYS.between(nextQuarter, nextQuarter.plusMonths(1)));
        earn(month, 20000);
        // Eight days later: in another week, still in the month that began 8 days before.
        server.advanceDays(8);
        earn(week, 10000);

        MainActivity main = open(startSignedIn(server.tokenOf(me)));
        click(main, R.id.iv_ranking);
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabRankingFragment) {
                tab = f.getView();
            }
        }
        final View v = tab;
        final RecyclerView list = (RecyclerView) v.findViewById(R.id.recyclerView);
        // Week view first: only the week champion earned this week, so second place shows 0.00.
        waitFor(() -> text(v, R.id.tv_a_name).equals("周冠军"));
        assertEquals("10000.00", text(v, R.id.tv_a_money));
        assertEquals("0.00", text(v, R.id.tv_b_money));
        // Seven list rows under the podium: ranks 4 to 10.
        assertEquals(7, list.getAdapter().getItemCount());

        v.findViewById(R.id.tv_yue).performClick();
        waitFor(() -> text(v, R.id.tv_a_name).equals("月冠军"));
        // Each longer period adds earlier champions below: the month view has month then week, the
        // quarter view quarter, month, week, and the total view total, quarter, month.
        assertEquals("周冠军", text(v, R.id.tv_b_name));
        v.findViewById(R.id.tv_ji).performClick();
        waitFor(() -> text(v, R.id.tv_a_name).equals("季冠军"));
        assertEquals("周冠军", text(v, R.id.tv_c_name));
        v.findViewById(R.id.tv_zong).performClick();
        waitFor(() -> text(v, R.id.tv_a_name).equals("总冠军"));
        assertEquals("40000.00", text(v, R.id.tv_a_money));
        assertEquals("月冠军", text(v, R.id.tv_c_name));

        XRefreshView refresh = (XRefreshView) v.findViewById(R.id.xrefreshview);
        refresh.startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() > 7);
        // Position 7 is the eighth list row, rank 11 after ranks 4 to 10.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 7);
        assertEquals("11", text(row.itemView, R.id.tv_rank));

        // The viewer now earns more than anyone, with the total view still selected.
        earn(me, 50000);
        refresh.startRefresh();
        waitFor(() -> text(v, R.id.tv_a_name).equals("我"));
        // Refresh reloads page one: the viewer leads and the list is back to seven rows.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("总冠军", text(v, R.id.tv_b_name));
    }

    @Test
    public void failedLoadMoreClosesTheDialogAndItsPageIsAskedForAgain() throws Exception {
        // Eleven users plus the viewer, so the ranking has a second page.
        for (int i = 0; i < 11; i++) {
            server.createUser(null, "翻页" + i);
        }
        String token = server.tokenOf(server.createUser(null, "看榜"));
        MainActivity main = open(startSignedIn(token));
        click(main, R.id.iv_ranking);
        View v = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabRankingFragment) {
                v = f.getView();
            }
        }
        final RecyclerView list = (RecyclerView) v.findViewById(R.id.recyclerView);
        final XRefreshView refresh = (XRefreshView) v.findViewById(R.id.xrefreshview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);

        CommonInterface.BASEURL = "http://127.0.0.1:1/api/";    // the server cannot be reached
        refresh.startLoadMore();
        // The failed load must end the loading state and close its dialog.
        waitFor(() -> !refresh.isLoadingMore());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restored so that the next attempt reaches the server.
        CommonInterface.BASEURL = server.url() + "api/";
        refresh.startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() > 7);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 7);
        // The eighth row must match the first entry of page 2 as the server returns it for
        // ranking_id 4, so the failed attempt did not skip that page.
        assertEquals(api(token, "user/search_ranking", "ranking_id", "4", "page", "2").getJSONArray("data")
                .getJSONObject(0).getString("nick_name"), text(row.itemView, R.id.tv_name));
    }
}
