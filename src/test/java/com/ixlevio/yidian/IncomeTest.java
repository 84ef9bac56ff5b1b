/*
 * Drives the income and withdrawal screens against a test server. The private helpers first build
 * each case through server routes: signing users in, approving a factory shop with one priced
 * goods item, approving resellers, and placing and paying orders through stub routes. The tests
 * then open the screens, wait for their data to load, and compare the texts shown with sums worked
 * out from those sales. Some cases then read the server's answers back to check what a screen
 * submitted. The view helpers read list rows through the adapter, so a check does not depend on
 * which rows are laid out.
 */
package com.ixlevio.yidian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlevio.yidian.activity.IncomeActivity;
import com.ixlevio.yidian.activity.IncomeListActivity;
import com.ixlevio.yidian.activity.MainActivity;
import com.ixlevio.yidian.activity.WithdrawAcountActivity;
import com.ixlevio.yidian.activity.WithdrawAcountAddActivity;
import com.ixlevio.yidian.activity.WithdrawApplyActivity;
import com.ixlevio.yidian.activity.WithdrawRecordActivity;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.fragment.MemberFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Income and withdrawal (jobs J27-J31): overview, income lists, frozen funds, withdraw, bank accounts. */
public class IncomeTest extends AppTest {
    /**
     * Counter used to give every sale its own buyer name (buyer1, buyer2, …). JUnit makes a new
     * test instance for each test method, so the numbering starts again in each test.
     */
    private int buyers;

    // ---- server set-up through its routes ----

    private JsonObject api(USER u, String appAct, String query) throws Exception {
        // appAct holds both the module and its "&act=" part, so one string picks the route; the
        // user's sign goes with every call as its credential.
        return call("/api.php?app=" + appAct + "&sign=" + u.getSign() + "&" + query);
    }

    private static String id(JsonObject answer) {
        // Creating routes answer with the new record under data.id; this returns it as a string so
        // it can be put back into later queries.
        return answer.getAsJsonObject("data").get("id").getAsString();
    }

    /** An approved factory with one goods item at 500 (10% commission for the first reseller); returns the goods id. */
    private String factory(String name) throws Exception {
        USER f = signIn(name);
        // The shop is applied for under the factory's own sign, then approved through the stub
        // route by member id, as the goods routes below need an approved shop.
        api(f, "eshop&act=apply", "name=" + name);
        call("/stub/shop?state=approve&member=" + f.getId());
        // Only the first commission level is set (10%), so a reseller's sale earns 10% of the
        // order total, e.g. 4 × 500 = 2000 gives 200.
        String tpl = id(api(f, "commission&act=add", "name=t&commission1=10&commission2=0&commission3=0"));
        // The spec list is JSON inside a query parameter, so it is URL-encoded; the price of 500
        // is the base of every sum the tests expect.
        String specs = URLEncoder.encode("{\"specs\":[{\"spec\":\"box\",\"price\":500,\"stocks\":999}]}", "UTF-8");
        return id(api(f, "goods&act=create", "name=tea&pic1=p.jpg&specs=" + specs + "&commission_template_id=" + tpl));
    }

    /** A distributor of the factory (a "公司" or "个人" reseller, approved by the factory). */
    private USER distributor(String name, String factory, String type) throws Exception {
        USER d = signIn(name);
        // The user is made a reseller first and only then applies to the factory's shop, whose id
        // is read after signing the factory in again.
        api(d, "home&act=to_be_reseller", "");
        USER f = relogin(factory);
        api(d, "eshop&act=reseller_apply", "reason=r&mobile=13800000000&shop_id=" + f.getShop().getId()
                + "&reseller_type=" + URLEncoder.encode(type, "UTF-8"));
        JsonArray applies = api(f, "eshop&act=reseller_apply_list", "").getAsJsonArray("data");
        // Only the first entry of the apply list is approved; each test builds its own server
        // data, so this distributor's request is the one there.
        api(f, "eshop&act=reseller_apply_audit", "status=1&id=" + applies.get(0).getAsJsonObject().get("id").getAsString());
        // Signing the distributor in again gives the USER that sale() reads the shop id from, and
        // leaves the distributor as the user whose figures later screens show.
        return relogin(name);
    }

    /** A customer buys count items (through the reseller shop, if any) and pays; finished = received. */
    private void sale(String goods, int count, USER reseller, boolean finished) throws Exception {
        // A new member is made for each sale, so no two orders share a buyer.
        String buyer = id(call("/stub/member?user_name=buyer" + (++buyers)));
        String order = id(call("/stub/order?member=" + buyer + "&goods=" + goods + ":" + count
                + (reseller == null ? "" : "&reseller=" + reseller.getShop().getId())));
        call("/stub/pay?order=" + order);
        // Paid orders count as unsettled income, and only finished ones move into the settled
        // figures.
        if (finished) call("/stub/finish?order=" + order);
    }

    private JsonObject income(USER u) throws Exception {
        return api(u, "income&act=index", "").getAsJsonObject("data");
    }

    // ---- screen helpers ----

    private Activity open(Activity from, int id) throws Exception {
        // Clicks a view, then follows the activity that the click started.
        click(from, id);
        return follow(from);
    }

    /** The texts of every row the list screen shows. */
    private static String rows(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.base_list);
        StringBuilder b = new StringBuilder();
        // Each row is built fresh with getView(i, null, l), and the texts of all rows are joined
        // in order, so checks can match across rows.
        for (int i = 0; i < l.getAdapter().getCount(); i++) b.append(texts(l.getAdapter().getView(i, null, l)));
        return b.toString();
    }

    private static int count(Activity a) {
        return ((ListView) a.findViewById(R.id.base_list)).getAdapter().getCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    // ---- J27 ----

    @Test
    public void overviewFromTheFactoryDashboard() throws Exception {
        // Figures traced: 2 × 500 finished gives 1000 settled, and 1 × 500 unfinished gives 500
        // pending; no withdrawal, so nothing is frozen.
        String goods = factory("fac");
        sale(goods, 2, null, true);
        sale(goods, 1, null, false);
        relogin("fac");
        Activity main = launch(MainActivity.class);
        // The income entry is only clicked once the dashboard has it on screen.
        await(() -> main.findViewById(R.id.income_ll) != null && main.findViewById(R.id.income_ll).isShown());
        Activity income = open(main, R.id.income_ll);
        assertTrue(income instanceof IncomeActivity);
        // The pending ¥500.00 appears only after the overview data has loaded, so this wait guards
        // the assertions that follow.
        await(() -> shown(income).contains("¥500.00"));
        assertTrue(shown(income).contains("我的收入\n"));
        assertEquals("¥1000.00|¥0.00|¥1000.00|¥500.00", text(income, R.id.balance_view) + "|" + text(income, R.id.withdraw_fr_tv)
                + "|" + text(income, R.id.finished_income_tv) + "|" + text(income, R.id.unfinished_income_tv));
        ((ViewGroup) income.findViewById(R.id.right_fr)).getChildAt(1).performClick();   // the help icon
        // The help icon is the second child of the title bar's right frame; only the title extra
        // of the started screen is checked, not the screen itself.
        assertEquals("收入说明", shadowOf(income).getNextStartedActivity().getStringExtra("title"));
    }

    // ---- J28 ----

    @Test
    public void settledAndUnsettledListsArePaged() throws Exception {
        String goods = factory("fac");
        // 16 settled sales are one more than a 15-row page, so the second page adds exactly one
        // row.
        for (int i = 0; i < 16; i++) sale(goods, 1, null, true);
        sale(goods, 3, null, false);
        relogin("fac");
        Activity income = launch(IncomeActivity.class);
        IncomeListActivity settled = (IncomeListActivity) open(income, R.id.finished_income_view);
        // The first load fills one page of 15.
        await(() -> count(settled) == 15);
        assertTrue(shown(settled).contains("已结算收入"));
        assertTrue(rows(settled), rows(settled).startsWith("订单号: ") && rows(settled).contains("+￥500.00\n已结算\n"));
        settled.onLoad();   // scrolled to the end: the next 15 from offset 15
        await(() -> count(settled) == 16);
        IncomeListActivity pending = (IncomeListActivity) open(income, R.id.unfinished_income_view);
        await(() -> count(pending) == 1);
        // The single pending order of 3 units shows as one row of 3 × 500 = 1500.
        assertTrue(rows(pending), rows(pending).contains("+￥1500.00\n待结算\n"));
    }

    // ---- J29 ----

    @Test
    public void frozenFundsAndWithdrawalHistory() throws Exception {
        String goods = factory("fac");
        sale(goods, 2, null, true);
        USER f = relogin("fac");
        // Both withdrawals use this bank account id as their target.
        String bank = id(api(f, "bank&act=add", "bank_name=ICBC&card_number=62220001&branch_name=b&name=n"));
        String paid = id(api(f, "withdraw&act=apply", "withdraw_money=300&bank_account_id=" + bank));
        api(f, "withdraw&act=apply", "withdraw_money=200&bank_account_id=" + bank);
        // Only the 300 withdrawal is paid out; the 200 one stays under review and is counted as
        // frozen.
        call("/stub/withdraw?state=pay&id=" + paid);
        Activity income = launch(IncomeActivity.class);
        await(() -> shown(income).contains("¥200.00"));
        // Balance traced: 1000 settled − 300 paid − 200 frozen = 500.
        assertEquals("¥500.00", text(income, R.id.balance_view));
        Activity frozen = open(income, R.id.withdraw_apply_fr);
        assertTrue(frozen instanceof WithdrawRecordActivity && shown(frozen).contains("不可用资金"));
        await(() -> count(frozen) == 1);
        // The frozen list holds just the pending 200 withdrawal; the regex checks the row's layout
        // and allows any time after the date.
        assertTrue(rows(frozen), rows(frozen).matches("提现\n\\d{4}-\\d\\d-\\d\\d .*\n￥200.00\n审核中\n"));
        Activity history = open(income, R.id.withdraw_record_view);
        await(() -> count(history) == 2);
        assertTrue(shown(history).contains("提现记录"));
        String r = rows(history);
        // History is newest first: the later 200 request comes before the finished 300 one.
        assertTrue(r, r.indexOf("￥200.00\n审核中") < r.indexOf("￥300.00\n已完成"));
    }

    // ---- J30 ----

    @Test
    public void companyDistributorWithdrawsToAChosenAccount() throws Exception {
        String goods = factory("fac");
        USER d = distributor("dis", "fac", "公司");
        sale(goods, 4, d, true);                      // 10% of 2000
        api(d, "bank&act=add", "bank_name=ICBC&card_number=62220001234&branch_name=b&name=Lee");
        Activity income = launch(IncomeActivity.class);
        // 10% of 4 × 500 gives 200 available to the company distributor.
        await(() -> shown(income).contains("¥200.00"));
        Activity apply = open(income, R.id.withdraw_view);
        assertTrue(apply instanceof WithdrawApplyActivity);
        String t = shown(apply);
        // A company reseller's form asks for a shipping company and lacks the personal-tax notice.
        assertTrue(t, t.contains("申请提现\n") && t.contains("¥200.00\n") && t.contains("请选择物流公司") && !t.contains("个人提现"));
        click(apply, R.id.acount_choose_view);
        // The request is peeked so it stays queued for follow(), and kept to hand the chooser's
        // result back as the answer to it.
        Intent asked = shadowOf(apply).peekNextStartedActivity();
        Activity chooser = follow(apply);
        await(() -> count(chooser) == 1);
        ListView l = (ListView) chooser.findViewById(R.id.base_list);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        assertTrue(chooser.isFinishing());
        shadowOf(apply).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The chosen account shows as bank name, the last four digits of the card number and the
        // holder's name.
        assertEquals("ICBC 尾号1234 Lee", text(apply, R.id.acount_show));
        click(apply, R.id.choose_shipping_view);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) wheel.findViewById(R.id.dialog_msg)).getChildAt(0)).getChildAt(1 + 9).performClick();
        wheel.findViewById(R.id.submit).performClick();
        type(apply, R.id.withdraw, "150");
        type(apply, R.id.invoice_number, "INV-7");
        type(apply, R.id.shipping_number, "SF123");
        click(apply, R.id.submit_btn);
        awaitToast("提交成功");
        assertTrue(apply.isFinishing());
        JsonObject w = api(d, "withdraw&act=history", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("150.00|INV-7|SF123|顺丰快递|0|62220001234", w.get("money").getAsString() + "|" + w.get("invoice_number").getAsString()
                + "|" + w.get("shipping_number").getAsString() + "|" + w.get("shipping_company").getAsString()
                + "|" + w.get("person_income").getAsString() + "|" + w.get("card_number").getAsString());
        JsonObject now = income(d);
        // 200 − 150 leaves 50 to withdraw, and the 150 under review is frozen; person_income 0
        // marks a company withdrawal.
        assertEquals("50.00|150.00", now.get("can_withdraw_money").getAsString() + "|" + now.get("freeze_money").getAsString());
    }

    /**
     * Covers the screen-side checks in order: nothing settled yet, then the amount rules, then a
     * missing account, too large an amount, and the personal switch.
     */
    @Test
    public void withdrawChecksAndRefusals() throws Exception {
        String goods = factory("fac");
        USER d = distributor("dis", "fac", "个人");
        // This sale stays unfinished, so 200 shows as pending while nothing can be withdrawn, and
        // the button refuses without opening a screen.
        sale(goods, 4, d, false);
        Activity empty = launch(IncomeActivity.class);
        await(() -> shown(empty).contains("¥200.00"));
        click(empty, R.id.withdraw_view);
        assertEquals("当前可提现金额不允许操作", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(empty).getNextStartedActivity() == null);
        // 6 × 500 × 10% = 300 becomes settled.
        sale(goods, 6, d, true);                      // 300 settled
        String bank = id(api(d, "bank&act=add", "bank_name=ICBC&card_number=62229999&branch_name=b&name=Lee"));
        Activity income = launch(IncomeActivity.class);
        await(() -> shown(income).contains("¥300.00"));
        Activity apply = open(income, R.id.withdraw_view);
        String t = shown(apply);
        assertTrue(t, t.contains("个人提现将由平台代扣个税") && !t.contains("请选择物流公司"));
        // Each case is checked alone: empty, zero or unparsable amounts, amounts under 100, and
        // then a valid 150 that still lacks an account.
        String[][] cases = {{"", "请输入提现金额"}, {"0", "提现金额不合法"}, {".", "提现金额不合法"}, {"0.0", "提现金额少于100元"},
                {"99.99", "提现金额少于100元"}, {"150", "请选择提现账户"}};
        for (String[] c : cases) {
            type(apply, R.id.withdraw, c[0]);
            click(apply, R.id.submit_btn);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // The extras stand for the answer the account list sends back, so the chooser screen is
        // not opened.
        Intent pick = new Intent().putExtra("acountId", bank).putExtra("bankNum", "62229999").putExtra("bankName", "ICBC").putExtra("name", "Lee");
        click(apply, R.id.acount_choose_view);         // the account list answers with the chosen one
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK, pick);
        type(apply, R.id.withdraw, "400");
        click(apply, R.id.submit_btn);
        // 400 exceeds the 300 available; the refusal keeps the form open.
        awaitToast("可提现金额不足");
        assertFalse(apply.isFinishing());
        ((android.widget.CompoundButton) apply.findViewById(R.id.showSwitch)).setChecked(true);
        type(apply, R.id.withdraw, "300");
        click(apply, R.id.submit_btn);
        awaitToast("提交成功");
        JsonObject w = api(d, "income&act=freeze", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("300.00|1", w.get("money").getAsString() + "|" + w.get("person_income").getAsString());
    }

    // ---- J31 ----

    @Test
    public void bankAccountsFromTheMemberPage() throws Exception {
        USER u = signIn("dis");
        api(u, "home&act=to_be_reseller", "");
        // Signing in again after becoming a reseller gives the session that the member page is
        // built from.
        u = relogin("dis");
        MainActivity main = launch(MainActivity.class);
        View member = null;
        // The member page is found among the fragments of the main screen; its withdraw entry
        // leads to the account list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MemberFragment) member = f.getView();
        member.findViewById(R.id.withdraw_view).performClick();
        WithdrawAcountActivity list = (WithdrawAcountActivity) follow(main);
        // The empty list is only counted after loading has finished, so 0 is the server's answer
        // and not a page still loading.
        await(() -> list.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals(0, count(list));
        ((ViewGroup) list.findViewById(R.id.right_fr)).getChildAt(0).performClick();   // "添加"
        Activity add = follow(list);
        type(add, R.id.bank_et, "ICBC");
        type(add, R.id.card_et, "62220001");
        type(add, R.id.branch_et, "Xinhua");
        type(add, R.id.name_et, "Lee");
        click(add, R.id.submit_btn);
        awaitToast("添加成功!");
        assertTrue(add.isFinishing());
        list.onRefresh();                              // pulled down (a resume reloads the same way)
        await(() -> count(list) == 1);
        // A row shows bank and branch, then holder and card number, and a delete button.
        assertEquals("ICBC Xinhua\nLee  62220001\n删除\n", rows(list));
        ListView l = (ListView) list.findViewById(R.id.base_list);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Activity edit = follow(list);
        // Clicking a row opens the same form in edit mode, filled with the row's values.
        assertTrue(shown(edit), shown(edit).contains("修改提现账户") && shown(edit).contains("Xinhua"));
        type(edit, R.id.branch_et, "Haidian");
        click(edit, R.id.submit_btn);
        awaitToast("修改成功!");
        JsonArray banks = api(u, "bank&act=mybank", "").getAsJsonArray("data");
        assertEquals("Haidian", banks.get(0).getAsJsonObject().get("branch_name").getAsString());
        list.onRefresh();
        await(() -> rows(list).contains("Haidian"));
        // The delete button is on a freshly built row view; the list and the server are both empty
        // afterwards.
        l.getAdapter().getView(0, null, l).findViewById(R.id.del_btn).performClick();
        awaitToast("删除成功");
        assertEquals(0, count(list));
        assertEquals(0, api(u, "bank&act=mybank", "").getAsJsonArray("data").size());
    }

    /**
     * Clicking with all fields empty names the first empty field; typing a space into it moves the
     * message on to the next one.
     */
    @Test
    public void addAccountChecks() throws Exception {
        USER u = signIn("cus");
        // The form is opened directly with a type extra of "1" and shows its add title.
        Activity add = launch(WithdrawAcountAddActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WithdrawAcountAddActivity.class).putExtra("type", "1"));
        assertTrue(shown(add).contains("添加提现账户"));
        int[] ids = {R.id.bank_et, R.id.card_et, R.id.branch_et, R.id.name_et};
        String[] toasts = {"请输入银行名称", "请输入银行账号", "请输入支行名称", "请输入姓名"};
        for (int i = 0; i < ids.length; i++) {
            click(add, R.id.submit_btn);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(add, ids[i], " ");
        }
        click(add, R.id.submit_btn);                   // blanks pass the screen; the server refuses them
        awaitToast("请输入银行名称");
        assertFalse(add.isFinishing());
        // The refused blank account was never stored.
        assertEquals(0, api(u, "bank&act=mybank", "").getAsJsonArray("data").size());
    }
}
