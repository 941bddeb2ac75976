/*
 * Runs a one-off purchase flow for a list of product ids. showBuyDialog starts querySku, which
 * asks PurchaseHelper for item details; onSkuQueried stores them in productIds order and refreshes
 * the MultiButtonDialog. A click on an item button goes through SkuClickListener to buySku, which
 * either opens the VIP page for id 2102 or starts a purchase under a loading dialog. onPayResult
 * then closes the loading dialog, shows a success or failure dialog and notifies the
 * VipPurchaseCallback, and the failure dialog can lead back to retryPay. The querying flag,
 * skuList, pendingSku and the dialog fields are state shared by all of these callbacks.
 */
package com.dorratec.vip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.AvatarVerifyDialog;
import com.dorratec.ui.dialog.MultiButtonDialog;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.billing.PayCallback;
import com.lorlerex.billing.PurchaseHelper;
import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.billing.SkuQueryCallback;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.SalesTypeNames;
import com.lorlerex.report.ReportSender;
import com.lorlerex.ui.CustomDialog;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @注释 处理特殊的购买，针对滤镜、金币、vip 的各种购买
 */
public class SpecialBuyHelper implements PayCallback, SkuQueryCallback {
    /**
     * True from the queryGoods call until onSkuQueried runs; it stops a second query from starting
     * and makes refreshDialog show the disabled waiting state.
     */
    private boolean querying = false;
    /**
     * Query results kept in productIds order; an empty list means either no query has finished yet
     * or the last one failed.
     */
    private ArrayList<PurchaseItem> skuList = null;
    private Context context = null;
    /**
     * Package-visible because SkuClickListener dismisses it before starting a purchase.
     */
    MultiButtonDialog buyDialog = null;
    private Dialog loadingDialog = null;
    private ArrayList<Integer> productIds = null;
    private AvatarVerifyDialog successDialog = null;
    private VipPurchaseCallback callback = null;
    private CustomDialog failDialog = null;
    /**
     * Item of the purchase in progress, set by buySku and read by onPayResult, showPayFailDialog
     * and retryPay.
     */
    private PurchaseItem pendingSku = null;
    /**
     * Replaced on every querySku call, so only the latest caller is told when a running query
     * ends; showBuyDialog passes null and so clears an earlier caller.
     */
    private SkuQueryCallback skuCallback = null;
    /**
     * Default is overwritten by the constructor; the value is passed on to the VIP page when
     * buySku navigates there.
     */
    private int eventId = 30100;

    public SpecialBuyHelper(Context context, int fromEventId, ArrayList<Integer> productIds, VipPurchaseCallback callbackParam) {
        eventId = fromEventId;
        this.context = context;
        skuList = new ArrayList<>();
        // A null list becomes an empty one so later isEmpty checks need no null test; an empty
        // list turns showBuyDialog and querySku into no-ops apart from the callback.
        this.productIds = (productIds != null) ? productIds : new ArrayList<Integer>();
        callback = callbackParam;
    }

    /**
     * 显示购买确认对话框
     * @param fromPage 来源页面
     */
    public void showBuyDialog(int fromPage) {
        showBuyDialog(fromPage, (DialogInterface.OnDismissListener)null);
    }

    /**
     * 显示购买确认对话框
     * @param fromPage 来源页面
     */
    public void showBuyDialog(int fromPage, DialogInterface.OnDismissListener dismissListener) {
        // No products means no dialog at all, and the given dismissListener is never attached.
        if (productIds.isEmpty()) {
            return;
        }

        // 以前已经处于购买状态，并且不是在查询，那么只显示进度
        if (PurchaseHelper.getInstance().isBusy() && (!PurchaseHelper.getInstance().isQuerying())) {
            // A purchase is already running, so this helper registers itself with setBuyListener
            // and only shows the loading dialog, which onPayResult later dismisses.
            Logger2.debug("SpecialBuyHelper", "is buying");
            PurchaseHelper.getInstance().setBuyListener(this);
            showLoading();
            return;
        }

        // 开始查询商品信息，并且显示对话框
        querySku(null);
        // The filter text wins over the coins text, so a list holding both 2103 and 2105 gets the
        // filter message; other lists get the generic one.
        int messageId = R.string.alone_buy_message_dialog_msg_str;
        if (productIds.contains(2103)) {
            messageId = R.string.alone_buy_filter_dialog_msg_str;
        } else if (productIds.contains(2105)) {
            messageId = R.string.alone_buy_coins_dialog_msg_str;
        }

        // 对话框按钮的个数
        int count = skuList.isEmpty() ? productIds.size() : skuList.size();
        // While the query is pending or has failed there is one button per product id, e.g. [2102,
        // 2105] gives two; once results are stored the count follows skuList instead.
        buyDialog = new MultiButtonDialog(context, messageId, count, fromPage);
        buyDialog.setButtonChecked(0, true);
        // Runs before show so the buttons already match the query state when the dialog appears.
        refreshDialog();
        buyDialog.show();
        buyDialog.setOnDismissListener(dismissListener);
    }

    /**
     * 查询 sku
     * @param callbackParam 查询完成之后的回调函数
     */
    public void querySku(SkuQueryCallback callbackParam) {
        // Stored before the early returns so that a query still running will report to this caller
        // when onSkuQueried fires.
        skuCallback = callbackParam;

        // 没有需要查询的商品
        if (productIds.isEmpty()) {
            if (skuCallback != null) {
                // With nothing to query the caller gets null rather than an empty list.
                skuCallback.onSkuQueried(null);
            }
            return;
        }

        // 已经在查询了，那么等查询完毕后再回调
        if (querying) {
            // The running query's onSkuQueried will serve the skuCallback just stored, so no
            // second request is sent.
            Logger2.debug("SpecialBuyHelper", "already start querying sku");
            return;
        } else if (skuList.isEmpty()) {
            // Reached whenever skuList is empty and no query is running, including after a failed
            // query, so calling again retries.
            Logger2.debug("SpecialBuyHelper", "start query sku");
            PurchaseHelper.getInstance().queryGoods(productIds, this);
            querying = true;
            return;
        }

        // 已经查询完毕，所有的商品都查询成功了，直接回调
        Logger2.info("SpecialBuyHelper", "all sku query success");
        if (skuCallback != null) {
            skuCallback.onSkuQueried(skuList);
        }
    }

    /**
     * 根据商品查询的状态刷新对话框
     */
    private void refreshDialog() {
        // 商品信息还在查询中
        if (querying) {
            // Query still running: the dialog shows its initial views with every button disabled
            // until onSkuQueried calls this again.
            buyDialog.initViews();
            buyDialog.setButtonsClickable(false);
            return;
        }

        // 商品信息查询失败
        if (skuList.isEmpty()) {
            showFailState();
            return;
        }

        // 商品信息查询成功
        showSuccessState();
    }

    /**
     * 显示失败状态的按钮
     */
    private void showFailState() {
        // Buttons stay disabled and each one is labelled by its product id: 2102, 2103 and 2105
        // get their own failure text and any other id the generic one.
        buyDialog.ensureButtonRow();
        buyDialog.setButtonsClickable(false);
        int count = productIds.size();
        for (int i = 0; i < count; ++i) {
            int productId = productIds.get(i);
            int textRid = R.string.alone_buy_message_fail_btn_str;
            switch (productId) {
                case 2102:
                    textRid = R.string.alone_buy_vip_fail_btn_str;
                    break;
                case 2103:
                    textRid = R.string.alone_buy_filter_fail_btn_str;
                    break;
                case 2105:
                    textRid = R.string.alone_buy_coins_fail_btn_str;
                    break;
            }
            buyDialog.setButtonTextRes(i, textRid);
        }
    }

    /**
     * 显示成功状态的按钮
     */
    private void showSuccessState() {
        buyDialog.ensureButtonRow();
        buyDialog.setButtonsClickable(true);
        int count = skuList.size();
        // The count is reset to skuList size because ids with no matching result are dropped and
        // the dialog was first built with productIds size.
        buyDialog.setButtonCount(count);
        for (int i = 0; i < count; ++i) {
            final PurchaseItem sku = skuList.get(i);
            Logger2.debug("SpecialBuyHelper", "query success：" + SalesTypeNames.describe(sku.getQuantity()));
            buyDialog.setButtonText(i, buildSuccessText(sku));
            // Each button gets a listener bound to its own item.
            buyDialog.setItemsRes(i, new SkuClickListener(this, sku));
        }
    }

    /**
     * 购买某个商品
     * @param sku 商品
     */
    public void buySku(PurchaseItem sku) {
        // VIP 跳转带参数页面，在所在的页面进行购买 VIP 
        if (sku.getQuantity() == 2102) {
            // VIP (2102) is not bought here: it opens page 30058 with code 20 and passes eventId
            // as "bundle_from_event_id", so pendingSku and the loading dialog are not touched.
            PageNavigator.navigateTo((new PageIdBuilder()).setPageId(30058).setCode(20).build(), (new VipBundleBuilder()).setEventId(eventId).toBundle());
        } else {
            // Stored before buy so that onPayResult and retryPay know which item the result
            // belongs to.
            pendingSku = sku;
            PurchaseHelper.getInstance().buy(sku.getProductId(), this);
            showLoading();
        }
    }

    /**
     * 商品信息查询成功后，构建按钮的文字描述
     * @param skuInfo 商品信息查询结果
     * @return 按钮的文字描述
     */
    private String buildSuccessText(PurchaseItem skuInfo) {
        // Filter (2103) and coins (2105) buttons show the full price; VIP and any other quantity
        // fall to the default case, which uses getUnitPrice instead.
        String priceStr = skuInfo.skuDetails.getPrice();
        switch (skuInfo.getQuantity()) {
            case 2103:
                return ResourceHelper.getFormattedString(R.string.alone_buy_filter_success_btn_str, new Object[]{priceStr});
            case 2105:
                return ResourceHelper.getFormattedString(R.string.alone_buy_coins_success_btn_str, new Object[]{priceStr});
            case 2102:
            default:
                return ResourceHelper.getFormattedString(R.string.alone_buy_vip_success_btn_str, new Object[]{skuInfo.skuDetails.getUnitPrice()});
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoading() {
        // Each call builds a new dialog and overwrites the previous reference.
        loadingDialog = DialogFactory.createCancelableDialog(context, R.string.loading, new LoadingCancelListener(this));
        loadingDialog.show();
    }

    /**
     * 查询商品信息结果回调
     * @param skuList 查询结果列表
     */
    @Override
    public void onSkuQueried(List<PurchaseItem> skuList) {
        Logger2.debug("SpecialBuyHelper", "query sku complete");
        // Cleared on success and on failure alike so refreshDialog leaves the waiting state either
        // way.
        querying = false;
        if ((skuList != null) && (!skuList.isEmpty())) {
            Logger2.debug("SpecialBuyHelper", "query sku success");

            // 按一定的顺序把商品信息保存起来
            this.skuList.clear();
            // The nested loops order the results by productIds and drop any item whose quantity
            // matches no id; e.g. ids [2105, 2103] with results [2103 item, 2105 item] are stored
            // as [2105 item, 2103 item], and a repeated id adds its item twice.
            for (Integer id : productIds) {
                for (PurchaseItem skuInfo : skuList) {
                    if (skuInfo.getQuantity() == id) {
                        String info = SalesTypeNames.describe(skuInfo.getQuantity());
                        Logger2.debug("SpecialBuyHelper", "skuInfo:" + info);
                        this.skuList.add(skuInfo);
                    }
                }
            }
        } else {
            // skuList is not touched here; since a query only starts while it is empty, it stays
            // empty and refreshDialog shows the failure state.
            Logger2.info("SpecialBuyHelper", "query sku fail");
        }

        // 对话框不为空表示需要刷新
        if (buyDialog != null) {
            // Only true once showBuyDialog has built the dialog; querySku on its own has no dialog
            // to update.
            refreshDialog();
        }

        // 回调
        if (skuCallback != null) {
            // The caller gets the ordered and filtered list, and an empty list on failure rather
            // than null.
            skuCallback.onSkuQueried(this.skuList);
        }
    }

    @Override
    public void onPayResult(int retCode, String errorMsg) {
        // 隐藏进度
        if (loadingDialog != null) {
            // The loading dialog is closed first, whatever the outcome.
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // 处理支付结果，回调
        if ((retCode == 0) && (pendingSku != null)) {
            // A retCode of 0 only counts as success when the profile shows it: 2103 needs
            // isExtraComplete, 2102 needs isBasicInfoComplete and 2105 needs no check.
            String payType = getPayTypeName(pendingSku.getQuantity());
            if ((pendingSku.getQuantity() == 2103) && ProfileManager.getInstance().isExtraComplete()
            || ((pendingSku.getQuantity() == 2102) && ProfileManager.getInstance().isBasicInfoComplete())
            || (pendingSku.getQuantity() == 2105)) {
                Logger2.debug("SpecialBuyHelper", "buy success," + SalesTypeNames.describe(pendingSku.getQuantity()));
                // 购买成功，显示对话框
                this.successDialog = new AvatarVerifyDialog(context, 600);
                successDialog.setIconResource(R.drawable.image_dialog_success_icon);
                successDialog.setMessageResource(R.string.verify_income_success_dialog_success);
                successDialog.show();

                // 上报
                if (payType != null) {
                    // Reported under 10308 only when the item maps to a known type name.
                    ReportSender.reportValue(10308, payType);
                }

                // 回调对应的购买成功
                if (callback != null) {
                    callback.onBuySuccess(pendingSku);
                }
                // Returning here skips all the failure handling below.
                return;
            } else {
                // 购买成功，但账户没有相关的更新
                Logger2.info("SpecialBuyHelper", "pay success but profile not changed," + SalesTypeNames.describe(pendingSku.getQuantity()));
                // Payment went through but the profile check failed: onBuyFail is not called, and
                // control falls through to show the failure dialog with retCode 0, which offers a
                // retry.
                ReportSender.reportValue(19905, "buy " + payType + " success, but profile not changed");
            }
        } else if (callback != null) {
            // 回调购买失败
            callback.onBuyFail(pendingSku);
        }

        // 购买失败，显示对应的对话框
        Logger2.info("SpecialBuyHelper", "buy fail");
        Logger2.info("SpecialBuyHelper", "result:" + retCode);
        Logger2.info("SpecialBuyHelper", "errorMsg:" + errorMsg);
        // 用户取消购买不需要做任何处理
        if (retCode != 2) {
            // Every code other than 2, including 0 from the profile path above, leads to the
            // failure dialog; onBuyFail may receive a null pendingSku.
            showPayFailDialog(retCode, errorMsg);
        }
    }

    /**
     * 显示购买失败的对话框
     *
     * @param retCode  错误码
     * @param errorMsg 错误信息
     */
    private void showPayFailDialog(int retCode, String errorMsg) {
        // Only an OK button is shown for code 3 with a message, for code 9, or when there is no
        // pendingSku, because retryPay needs that item; e.g. code 3 with an empty message still
        // gets the retry dialog.
        boolean showOkOnly = (retCode == 3) && !TextUtils.isEmpty(errorMsg)
                || (retCode == 9) || (pendingSku == null);
        String failMsg;
        // 不支持该用户下单时使用固定提示，否则取返回的错误信息.
        if (retCode == 9) {
            failMsg = context.getResources().getString(R.string.vip_purchase_failed_dialog_not_support);
        } else {
            failMsg = errorMsg;
        }

        // Dialog提示信息.
        if (showOkOnly) {
            // In this branch an empty message is not replaced by the default text.
            failDialog = DialogFactory.createTwoButtonTextDialog(context,
                    context.getResources().getString(R.string.vip_purchase_failed_dialog_title),
                    failMsg,
                    -1, R.string.ok, null, null);
        } else {
            // 默认错误提示信息.
            if (TextUtils.isEmpty(failMsg)) {
                failMsg = context.getResources().getString(R.string.vip_purchase_failed_dialog_default_content);
            }
            // The retry button carries retCode into RetryClickListener, which calls retryPay with
            // it.
            failDialog = DialogFactory.createTwoButtonTextDialog(context,
                    context.getResources().getString(R.string.vip_purchase_failed_dialog_title),
                    failMsg,
                    R.string.cancel, R.string.retry, null, new RetryClickListener(this, retCode));
        }
        failDialog.show();
    }

    /**
     * 重试支付
     * @param resultCode 错误码
     */
    void retryPay(int resultCode) {
        // Shows a new loading dialog and hands the product id and failure code to handleAction;
        // pendingSku is never null here because the retry dialog is only built when it is set.
        showLoading();
        PurchaseHelper.getInstance().handleAction(pendingSku.getProductId(), resultCode, this);
    }

    /**
     * 支付类型名
     * @param payType 支付类型ID
     * @return 上报用的类型名称
     */
    private String getPayTypeName(int payType) {
        // Maps 2103 to "tune", 2105 to "coins" and 2102 to "vip"; any other id gives null, which
        // onPayResult checks before reporting.
        String highlightName = null;
        switch (payType) {
            case 2103:
                highlightName = "tune";
                break;
            case 2105:
                highlightName = "coins";
                break;
            case 2102:
                highlightName = "vip";
                break;
        }
        return highlightName;
    }

    /**
     * 隐藏所有的对话框
     */
    public void dismissDialogs() {
        // Only the buy and loading dialogs are closed here; successDialog and failDialog are left
        // showing, and the loadingDialog reference is kept.
        if (buyDialog != null) {
            buyDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
