/*
 * Turns each server call into a cold RxJava Observable. On subscription it posts a form to baseUrl
 * plus the method name, parses the body with one shared Gson into ResultData of the expected type,
 * and delivers it on the Android main thread. Form calls run on the io scheduler, while image
 * uploads use one dedicated daemon thread. Nothing is sent before subscription, and each new
 * subscription sends the request again. HTTP and parse failures reach onError. A nonzero result
 * code is left to the subscriber, except in uploadImage.
 */
package com.garbenor.slcxsj.net;

import android.content.Context;

import com.garbenor.app.R;
import com.garbenor.slcxsj.application.KApplication;
import com.garbenor.slcxsj.entity.Announcement;
import com.garbenor.slcxsj.entity.CarMessage;
import com.garbenor.slcxsj.entity.DriverMessage;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.entity.GrantRule;
import com.garbenor.slcxsj.entity.IncomeDetail;
import com.garbenor.slcxsj.entity.MeEvaluate;
import com.garbenor.slcxsj.entity.Order;
import com.garbenor.slcxsj.entity.OrderFinish;
import com.garbenor.slcxsj.entity.Passenger;
import com.garbenor.slcxsj.entity.SubsidyDetail;
import com.garbenor.slcxsj.entity.SystemMessage;
import com.garbenor.slcxsj.entity.VehicleType;
import com.garbenor.slcxsj.entity.WithdrawDetail;
import com.garbenor.slcxsj.net.model.LoginInfo;
import com.garbenor.slcxsj.net.model.ResultData;
import com.garbenor.slcxsj.net.subscriber.ResultException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务器接口。每个请求 POST 到 http://{server_host}:{server_http_port}/api/{方法名}，
 * 表单参数，返回 {"code":0,"msg":"...","data":...}，解析为 ResultData。
 * 请求在 io 线程执行，结果回到主线程。各接口见替身服务器 stubs/server/StandInServer.call 与 README。
 */
public class ApiRequests {

    /**
     * One Gson instance serves every parse; Gson instances are thread-safe, so concurrent io
     * threads can share it.
     */
    private static final Gson gson = new Gson();

    /**
     * 图片逐个上传，结果按请求的顺序返回（注册时四张证件照按位置对应）
     */
    private static final Scheduler uploadScheduler = Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
        // The daemon flag keeps this upload thread from holding the process open, and the fixed
        // name identifies it in thread dumps.
        Thread thread = new Thread(runnable, "image-upload");
        thread.setDaemon(true);
        return thread;
    }));

    private static String baseUrl() {
        Context context = KApplication.getInstance();
        String host = context.getString(R.string.server_host);
        int port = context.getResources().getInteger(R.integer.server_http_port);
        return "http://" + host + ":" + port + "/api/";
    }

    /**
     * 参数表：键值成对给出，值为 null 的不发送
     */
    private static Map<String, String> params(Object... keysAndValues) {
        // LinkedHashMap keeps the argument order in the posted form; a key given twice keeps its
        // first position but takes the last non-null value.
        Map<String, String> map = new LinkedHashMap<>();
        // The i + 1 bound drops an unpaired trailing key instead of reading past the array, so
        // params("a", 1, "b") yields only a=1. Values go through String.valueOf, so an int 2 is
        // sent as "2" and a double 5.0 as "5.0".
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null) {
                map.put(String.valueOf(keysAndValues[i]), String.valueOf(value));
            }
        }
        return map;
    }

    private static <T> ResultData<T> parse(String json, Type type) {
        ResultData<T> result = gson.fromJson(json, type);
        // Gson returns null rather than throwing for an empty body, which execute yields when the
        // response has no body. Throwing JsonSyntaxException sends that case to onError instead of
        // passing null downstream.
        if (result == null) {
            throw new JsonSyntaxException("服务器返回为空");
        }
        return result;
    }

    private static <T> Observable<ResultData<T>> post(final String name, final Map<String, String> params, final Type type) {
        // fromCallable defers the whole request to subscription. subscribeOn runs the blocking
        // HTTP call on an io thread, and observeOn moves the result to the main thread. The
        // explicit <T> binds the unchecked parse to the caller's type, so the Type passed in must
        // describe ResultData<T> exactly, or a ClassCastException surfaces later in the
        // subscriber.
        return Observable.fromCallable(() -> ApiRequests.<T>parse(HttpPresenter.postForm(params, baseUrl() + name), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Built once and shared by every call whose data is read as a loose JsonObject.
     */
    private static final Type TYPE_JSON = new TypeToken<ResultData<JsonObject>>() {
    }.getType();

    private static Observable<ResultData<JsonObject>> postJson(String name, Map<String, String> params) {
        return post(name, params, TYPE_JSON);
    }

    // ---------------------------------------------------------------- 账号

    public static Observable<ResultData<LoginInfo>> login(String phone, String password) {
        // The anonymous TypeToken subclass carries the generic LoginInfo argument past erasure;
        // each typed call below follows the same pattern.
        return post("login", params("phone", phone, "password", password),
                new TypeToken<ResultData<LoginInfo>>() {
                }.getType());
    }

    /**
     * @param userType 2：司机
     * @param type     3：注册，1：找回密码
     */
    public static Observable<ResultData<JsonObject>> sendSmsCode(String phone, int userType, int type) {
        return postJson("sendSmsCode", params("phone", phone, "userType", userType, "type", type));
    }

    public static Observable<ResultData<JsonObject>> verifyPhone(String phone, String code) {
        return postJson("verifyPhone", params("phone", phone, "code", code));
    }

    public static Observable<ResultData<JsonObject>> forgetPassword(String phone, String password, String code) {
        return postJson("forgetPassword", params("phone", phone, "password", password, "code", code));
    }

    public static Observable<ResultData<JsonObject>> register(DriverMessage driverMessage) {
        // If getCarMessage returns null, reading the car fields throws NullPointerException at
        // call time, before any Observable exists. Null fields of either object are left out of
        // the form rather than sent as the text null.
        CarMessage car = driverMessage.getCarMessage();
        return postJson("register", params(
                "phone", driverMessage.getPhone(),
                "password", driverMessage.getPassword(),
                "name", driverMessage.getName(),
                "card", driverMessage.getCard(),
                "years", driverMessage.getYears(),
                "annualTime", driverMessage.getAnnualTime(),
                "sex", driverMessage.getSex(),
                "role", driverMessage.getRole(),
                "licence", driverMessage.getLicence(),
                "travel", driverMessage.getTravel(),
                "insurance", driverMessage.getInsurance(),
                "photo", driverMessage.getPhoto(),
                "typeID", car.getTypeID(),
                "brandID", car.getBrandID(),
                "seat", car.getSeat(),
                "carType", car.getCarType(),
                "carBrand", car.getCarBrand(),
                "colour", car.getColour(),
                "brand", car.getBrand(),
                "brandHead", car.getBrandHead()));
    }

    public static Observable<ResultData<JsonObject>> updatePassword(String userId, String oldPassword, String newPassword) {
        return postJson("updatePassword", params("userId", userId, "oldPassword", oldPassword, "newPassword", newPassword));
    }

    public static Observable<ResultData<List<VehicleType>>> getCarTypes() {
        return post("getCarTypes", params(),
                new TypeToken<ResultData<List<VehicleType>>>() {
                }.getType());
    }

    public static Observable<ResultData<JsonObject>> getAppPage() {
        return postJson("getAppPage", params());
    }

    /**
     * 上传图片（multipart，文件在 "file" 部分），发出服务器保存后的图片地址（主线程）。
     * 上传逐个进行，多张图片的地址按请求的先后发出。
     */
    public static Observable<String> uploadImage(Context context, final File file) {
        return Observable.fromCallable(() -> {
            String json = HttpPresenter.postFile("file", file, baseUrl() + "uploadImage");
            ResultData<String> result = parse(json, new TypeToken<ResultData<String>>() {
            }.getType());
            // This call checks the result code itself and throws ResultException, so subscribers
            // receive only the address string and see server refusals as errors.
            if (result.getResult_code() != 0) {
                throw new ResultException(result.getResult_code(), result.getMessage());
            }
            return result.getData();
        }).subscribeOn(uploadScheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ---------------------------------------------------------------- 首页、订单

    /**
     * @param state 2：上班，1：下班
     */
    public static Observable<ResultData<JsonObject>> setCommuterState(String userId, int state) {
        return postJson("setCommuterState", params("userId", userId, "state", state));
    }

    public static Observable<ResultData<JsonObject>> robOrder(String userId, String orderNo) {
        return postJson("robOrder", params("userId", userId, "orderNo", orderNo));
    }

    public static Observable<ResultData<ArrayList<DrivingOrder>>> getDrivingOrders(String userId, int orderId, int type) {
        return post("getDrivingOrders", params("userId", userId, "orderId", orderId, "type", type),
                new TypeToken<ResultData<ArrayList<DrivingOrder>>>() {
                }.getType());
    }

    /**
     * @param type "1"：拼车等，"5"：出租车
     */
    public static Observable<ResultData<ArrayList<Order>>> getOrderList(String userId, String type, int page) {
        // type is a String here, while other calls take ints. It is sent unchanged, and a null
        // type is left out of the form.
        return post("getOrderList", params("userId", userId, "type", type, "page", page),
                new TypeToken<ResultData<ArrayList<Order>>>() {
                }.getType());
    }

    public static Observable<ResultData<OrderFinish>> getOrderInfo(String userId, int orderId) {
        return post("getOrderInfo", params("userId", userId, "orderId", orderId),
                new TypeToken<ResultData<OrderFinish>>() {
                }.getType());
    }

    public static Observable<ResultData<JsonObject>> deleteOrder(String userId, int orderId) {
        return postJson("deleteOrder", params("userId", userId, "orderId", orderId));
    }

    public static Observable<ResultData<List<Passenger>>> getPassengers(String userId, int orderId) {
        return post("getPassengers", params("userId", userId, "orderId", orderId),
                new TypeToken<ResultData<List<Passenger>>>() {
                }.getType());
    }

    /**
     * @param orderNo 一个订单号，或以逗号连接的多个订单号（批量送达）
     * @param state   3：到达约定地点，4：开始服务，5：服务完成，7：取消订单
     */
    public static Observable<ResultData<JsonObject>> starServe(String userId, String orderNo, int state) {
        // Several orders go in one form value joined by commas, e.g. "A1,A2"; the string is passed
        // through without splitting.
        return postJson("starServe", params("userId", userId, "orderNo", orderNo, "state", state));
    }

    public static Observable<ResultData<JsonObject>> starServeWithMoney(String userId, String orderNo, int state, String money) {
        return postJson("starServeWithMoney", params("userId", userId, "orderNo", orderNo, "state", state, "money", money));
    }

    public static Observable<ResultData<JsonObject>> refuseOrder(String userId, int orderId) {
        return postJson("refuseOrder", params("userId", userId, "orderId", orderId));
    }

    // ---------------------------------------------------------------- 钱包

    public static Observable<ResultData<JsonObject>> getMoney(String userId) {
        return postJson("getMoney", params("userId", userId));
    }

    public static Observable<ResultData<JsonObject>> isBinding(String userId) {
        return postJson("isBinding", params("userId", userId));
    }

    /**
     * 修改司机资料，只发送不为 null 的项
     */
    public static Observable<ResultData<JsonObject>> updateDriver(String userId, String headUrl, String bankCode,
                                                                  String bankName, String bankCard, String bankInfo) {
        // Because params drops nulls, passing only headUrl sends just userId and headUrl, and no
        // bank fields appear in the form.
        return postJson("updateDriver", params("userId", userId, "headUrl", headUrl, "bankCode", bankCode,
                "bankName", bankName, "bankCard", bankCard, "bankInfo", bankInfo));
    }

    public static Observable<ResultData<JsonObject>> saveWithdrawSettle(String userId, double money) {
        // money passes through String.valueOf, so 100 goes out as "100.0", and amounts of ten
        // million or more appear in exponent form such as "1.0E7".
        return postJson("saveWithdrawSettle", params("userId", userId, "money", money));
    }

    public static Observable<ResultData<List<WithdrawDetail>>> getWithdrawSettle(String userId, int page, String startTime, String endTime) {
        // startTime and endTime are optional: null leaves them out of the form, so the server then
        // sees only userId and page. The same applies to getIncome and getApplyGrant below.
        return post("getWithdrawSettle", params("userId", userId, "page", page, "startTime", startTime, "endTime", endTime),
                new TypeToken<ResultData<List<WithdrawDetail>>>() {
                }.getType());
    }

    public static Observable<ResultData<List<IncomeDetail>>> getIncome(String userId, int page, String startTime, String endTime) {
        return post("getIncome", params("userId", userId, "page", page, "startTime", startTime, "endTime", endTime),
                new TypeToken<ResultData<List<IncomeDetail>>>() {
                }.getType());
    }

    public static Observable<ResultData<List<SubsidyDetail>>> getApplyGrant(String userId, int page, String startTime, String endTime) {
        return post("getApplyGrant", params("userId", userId, "page", page, "startTime", startTime, "endTime", endTime),
                new TypeToken<ResultData<List<SubsidyDetail>>>() {
                }.getType());
    }

    public static Observable<ResultData<GrantRule>> getGrantRule(String userId, int orderId) {
        return post("getGrantRule", params("userId", userId, "orderId", orderId),
                new TypeToken<ResultData<GrantRule>>() {
                }.getType());
    }

    public static Observable<ResultData<JsonObject>> applyGrant(String userId, int orderId, GrantRule grantRule) {
        // Sends the seat and price figures of grantRule, the type that getGrantRule yields. A null
        // grantRule throws before the Observable is created.
        return postJson("applyGrant", params("userId", userId, "orderId", orderId,
                "surplusSeat", grantRule.getSurplusSeat(),
                "yetSeat", grantRule.getYetSeat(),
                "grantPrice", grantRule.getGrantPrice(),
                "sumPrice", grantRule.getSumPrice()));
    }

    // ---------------------------------------------------------------- 我的、消息

    public static Observable<ResultData<MeEvaluate>> getHomepage(String userId, int page) {
        // page selects which batch of ratings fills MeEvaluate.evaluateList; the driver fields
        // come back with every page.
        return post("getHomepage", params("userId", userId, "page", page),
                new TypeToken<ResultData<MeEvaluate>>() {
                }.getType());
    }

    public static Observable<ResultData<JsonObject>> getCode(String userId) {
        return postJson("getCode", params("userId", userId));
    }

    public static Observable<ResultData<JsonObject>> addFeedback(String userId, String content) {
        return postJson("addFeedback", params("userId", userId, "content", content));
    }

    public static Observable<ResultData<List<Announcement>>> getNotices(String userId, int page) {
        return post("getNotices", params("userId", userId, "page", page),
                new TypeToken<ResultData<List<Announcement>>>() {
                }.getType());
    }

    public static Observable<ResultData<List<SystemMessage>>> getSystemMessages(String userId, int page) {
        return post("getSystemMessages", params("userId", userId, "page", page),
                new TypeToken<ResultData<List<SystemMessage>>>() {
                }.getType());
    }
}
