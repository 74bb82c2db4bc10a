/*
 * Gives each backend endpoint a static method that builds one request object and adds it to the
 * queue that RequestQueues.get returns for a Context. The caller's parameter map and listener go
 * straight into one of four request types. FormRequest handles plain form posts, MultipartRequest
 * handles calls that carry FormFile arrays, JsonBodyRequest handles maps with Object values, and
 * UrlFormRequest takes a full URL built here by concatenation. Path-only calls name no base, while
 * the task, question and points calls pass one of the static base strings. No method reads the
 * map, returns a value or keeps state, so results reach the caller only through the listener.
 */
package com.almevel.api;

import android.network.UrlFormRequest;
import android.network.JsonBodyRequest;
import android.network.MultipartRequest;
import android.network.FormRequest;
import android.network.JsonBodyResponseHandler;
import android.network.ResponseHandler;
import android.network.RequestQueues;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.model.FormFile;
import com.android.volley.toolbox.Volley;
import com.almevel.activity.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class ApiRequests {

	/**
	 * These bases are public, static and not final, so other code may reassign them. Each method
	 * reads the field at the moment it builds its request, so a change affects only requests built
	 * afterwards.
	 */
	public static String mainApiUrl = "https://api.learnhub.example/api/";
	/**
	 * questionApiUrl is used in two ways: as the base argument to JsonBodyRequest, and joined with
	 * + to a path for UrlFormRequest. In the joined form the trailing slash is the only separator.
	 * Base plus "external/type" ends in "/external/type", but without the slash the host would run
	 * straight into "external".
	 */
	public static String questionApiUrl = "https://questionapi.learnhub.example/";
	/**
	 * taskApiUrl is passed as a separate base to the base-first FormRequest and MultipartRequest
	 * overloads, for task/, taskStudent/ and wrongQuestion/ paths. Joining base and path is left
	 * to the request class.
	 */
	public static String taskApiUrl = "https://task.learnhub.example/api/";

	/**
	 * Only getUserPoint, getUserPointItem and queryUserPointRank read this base. Each of their
	 * paths adds its own "api/" segment and a ".do" suffix.
	 */
	public static String pointsApiUrl = "https://jifen.learnhub.example/";

	//安全管理电子课本，failType为1时使用带失败类型的请求
	public static void getAppList(Context context, Map<String, String> data, ResponseHandler listener,int failType) {
		// Starts as null, but both branches below assign it, so a request always exists by the
		// time it is queued.
		MultipartRequest request=null;
		// Only the exact value 1 takes this branch. Any other failType, for example 0 or 2, falls
		// through to the else branch.
		if (failType == 1) {
			// This four-argument overload ends in the int literal 1 and has no files argument. The
			// listener sits third here, not fourth as in the else branch.
			request = new MultipartRequest("securitypolicy/getAppList", data, listener, 1);
		}else{
			// Passes null in the slot where the upload methods pass their FormFile[] array, so
			// this branch sends the form data with no files.
			request = new MultipartRequest("securitypolicy/getAppList", data, null, listener);
		}
		// Looks up the queue with the caller's Context, unlike the qiniu and points calls, which
		// use MyApplication.getContext().
		RequestQueues.get(context).add(request);
	}

	//获得七牛的token
	public static void getQiniuToken(ResponseHandler listener) {
		// This is the only call that builds its own parameter map. The map is a new, empty
		// HashMap, so the request carries no caller parameters and the caller supplies just a
		// listener.
		FormRequest request = new FormRequest("qiniu/getToken", new HashMap<String, String>(), listener);
		// The signature has no Context parameter, so the queue is looked up through
		// MyApplication.getContext(). That lets code that holds no Context still make the call.
		RequestQueues.get(MyApplication.getContext()).add(request);
	}

	//处理七牛上传
	public static void handleQiniuUploadFile(Map<String, String> data, ResponseHandler listener) {
		// Uses the same application-context lookup as getQiniuToken, but here the caller's map is
		// passed through unchanged.
		FormRequest request = new FormRequest("qiniu/handleQiniuUploadFile", data, listener);
		RequestQueues.get(MyApplication.getContext()).add(request);
	}

	//学校登录
	public static void login(Context context, Map<String, String> data, ResponseHandler listener){
		// School login and the merchant login below differ only in the path string. Both use the
		// path-only form and pass the map on without reading it.
		FormRequest request = new FormRequest("login", data, listener);
		RequestQueues.get(context).add(request);
	}

	//商户登录
	public static void mercLogin(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("mercLoginServlet", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * Uses the path-only FormRequest form like the other user/ endpoints, with no base URL argument.
	 */
	public static void getUserInfo(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("user/getUserInfo", data, listener);
		RequestQueues.get(context).add(request);
	}

	//修改用户信息
	public static void modifyUser(Context context, Map<String, String> data, ResponseHandler listener){
		// None of the user/ methods inspects its map, so a missing or misspelled key is sent
		// exactly as the caller built it.
		FormRequest request = new FormRequest("user/modifyUser", data, listener);
		RequestQueues.get(context).add(request);
	}

	//上传头像
	public static void modifyUserHead(Context context, Map<String, String> data, FormFile[] files, ResponseHandler listener){
		// Sends the files array alongside the form data through MultipartRequest. The same four-argument shape is
		// used by uploadResourceFile, uploadMicroCourseware and modifyGroupHead.
		MultipartRequest request = new MultipartRequest("user/modifyUserHead", data, files, listener);
		RequestQueues.get(context).add(request);
	}

	//修改用户名
	public static void modifyUserName(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("user/modifyUserName", data, listener);
		RequestQueues.get(context).add(request);
	}

	//修改密码
	public static void modifyPassword(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("user/modifyPassword", data, listener);
		RequestQueues.get(context).add(request);
	}

	//验证密码
	public static void checkPassword(Context context, Map<String, String> data, ResponseHandler listener){
		// checkPassword and modifyPassword are separate calls on separate paths. Nothing here
		// makes one wait for the other, so any check-before-change order is up to the caller.
		FormRequest request = new FormRequest("user/checkPassword", data, listener);
		RequestQueues.get(context).add(request);
	}

	//发送短信
	public static void sendSms(Context context, Map<String, String> data, ResponseHandler listener){
		// Goes to the general sms/ path. The forgot-password steps send their code through
		// forgetPassword/send/mobile/code instead.
		FormRequest request = new FormRequest("sms/sendSms", data, listener);
		RequestQueues.get(context).add(request);
	}

	//修改手机号
	public static void modifyMobile(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("user/modifyMobile", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取Android版本
	public static void getAndroidVersion(Context context, Map<String, String> data, ResponseHandler listener){
		// As with every path-only call, this string alone picks the endpoint, and the Context only
		// selects the queue.
		FormRequest request = new FormRequest("version/getAndroidVersion", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取习学资料（有教案）
	public static void findResourceFile(Context context, Map<String, String> data, ResponseHandler listener){
		// findResourceFile, findResourceFileWithoutJiaoAnPage and findResourceFilePage differ only
		// in path. Any paging or filter values must already be in the caller's map, because none
		// is added here.
		FormRequest request = new FormRequest("resource/findResourceFile", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取习学资料（无教案）
	public static void findResourceFileWithoutJiaoAnPage(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/findResourceFileWithoutJiaoAnPage", data, listener);
		RequestQueues.get(context).add(request);
	}

	//资源文件分页
	public static void findResourceFilePage(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/findResourceFilePage", data, listener);
		RequestQueues.get(context).add(request);
	}

	//云盘上传文件
	public static void uploadResourceFile(Context context, Map<String, String> data, FormFile[] files, ResponseHandler listener){
		// No retry policy is set here, so this upload keeps whatever default the request class or
		// queue applies. uploadMicroCourseware below is the only method that overrides it.
		MultipartRequest request = new MultipartRequest("resource/uploadResourceFile", data, files, listener);
		RequestQueues.get(context).add(request);
	}

	//上传微课，超时60秒且不重试
	public static void uploadMicroCourseware(Context context, Map<String, String> data, FormFile[] files, ResponseHandler listener){
		MultipartRequest request = new MultipartRequest("resource/uploadMicroCourseware", data, files, listener);
		// DefaultRetryPolicy takes an initial timeout in milliseconds, a retry count and a backoff
		// multiplier; here they are 60000, 0 and 1.0. With zero retries the request is tried once
		// and may wait up to 60 seconds, so the multiplier never takes effect. The policy is set
		// before add so it is already in place when the request enters the queue.
		request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
		RequestQueues.get(context).add(request);
	}

	//获取背景音乐
	public static void getBackgroundMusic(Context context,Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/getBackgroundMusic", data, listener);
		RequestQueues.get(context).add(request);
	}

	//加载讲义和素材
	public static void loadResourceFile(Context context, Map<String, String> data, ResponseHandler listener){
		// loadResourceFile and loadQuestionPack share the resource/ prefix on the path-only form.
		// The pack calls on questionApiUrl further down are a separate set with their own paths.
		FormRequest request = new FormRequest("resource/loadResourceFile", data, listener);
		RequestQueues.get(context).add(request);
	}

	//加载题单
	public static void loadQuestionPack(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/loadQuestionPack", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取图片资源分页
	public static void findResourcePicturePage(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/findResourcePicturePage", data, listener);
		RequestQueues.get(context).add(request);
	}

	//终端--系统云盘文件页
	public static void findSystemFilePage(Context context, Map<String, String> data, ResponseHandler listener){
		// The system, school and area file pages differ only in the segment after resource/. Each
		// passes the caller's paging map through as given.
		FormRequest request = new FormRequest("resource/findSystemFilePage", data, listener);
		RequestQueues.get(context).add(request);
	}

	//终端--学校云盘文件页
	public static void findSchoolFilePage(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/findSchoolFilePage", data, listener);
		RequestQueues.get(context).add(request);
	}

	//地区分享
	public static void findAreaFilePage(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/findAreaFilePage", data, listener);
		RequestQueues.get(context).add(request);
	}

	//收藏
	public static void addFavorites(Context context, Map<String, String> data, ResponseHandler listener){
		// Adding a favourite and deleting one go to two unrelated path strings. Each call stands
		// alone, and neither checks whether the other has run.
		FormRequest request = new FormRequest("resource/addFavorites", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取评论
	public static void getSharedFileComment(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/getSharedFileComment", data, listener);
		RequestQueues.get(context).add(request);
	}

	//新增评论或回复
	public static void editComment(Context context, Map<String, String> data, ResponseHandler listener){
		// New comments and replies share this one path. Whatever tells them apart must be in the
		// caller's map, since this method adds nothing to it.
		FormRequest request = new FormRequest("resource/editComment", data, listener);
		RequestQueues.get(context).add(request);
	}

	//点赞
	public static void praiseSharedFile(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/praiseSharedFile", data, listener);
		RequestQueues.get(context).add(request);
	}

	//我的评论
	public static void getMyCommentMsg(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/getMyCommentMsg", data, listener);
		RequestQueues.get(context).add(request);
	}

	//删除资源
	public static void deleteResource(Context context, Map<String, String> data, ResponseHandler listener){
		// Deletes through the same path-only form as the other resource/ calls. No confirmation
		// step or follow-up request is made here.
		FormRequest request = new FormRequest("resource/deleteResource", data, listener);
		RequestQueues.get(context).add(request);
	}

	//删除收藏
	public static void deleteFavoriteResource(Context context, Map<String, String> data, ResponseHandler listener){
		// The endpoint comes from this string, not from the method name. Renaming the method
		// leaves the request unchanged, while editing the string changes the endpoint.
		FormRequest request = new FormRequest("resource/deleteFaveriteResource", data, listener);
		RequestQueues.get(context).add(request);
	}

	//置顶
	public static void topFileResource(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/topFileResource", data, listener);
		RequestQueues.get(context).add(request);
	}

	//移动
	public static void moveFileResource(Context context, Map<String, String> data, ResponseHandler listener){
		// Top, move and rename each post the caller's map to their own resource/ path. None of
		// them reports an outcome except through the listener.
		FormRequest request = new FormRequest("resource/moveFileResource", data, listener);
		RequestQueues.get(context).add(request);
	}

	//重命名
	public static void renameFileResource(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/renameFileResource", data, listener);
		RequestQueues.get(context).add(request);
	}

	//查询分享给本班的资源文件
	public static void findSharedFilePage(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("resource/findSharedFilePage", data, listener);
		RequestQueues.get(context).add(request);
	}

	//取消已分享的文件
	public static void cancelUserSharedResource(Context context, Map<String, String> data, ResponseHandler listener){
		// Cancelling a share and creating one, below, are independent calls. This class records
		// nothing about what has been shared.
		FormRequest request = new FormRequest("resource/cancelUserSharedResource", data, listener);
		RequestQueues.get(context).add(request);
	}

	//共享资源至班级
	public static void shareUserResource(Context context, Map<String, String> data, ResponseHandler listener){
		// The string reads sharedUserResource while the method is shareUserResource. Callers use
		// the method name, but the endpoint follows the string.
		FormRequest request = new FormRequest("resource/sharedUserResource", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取作业积分/批阅积分
	public static void sendPointMsg(Context context, Map<String, String> data, ResponseHandler listener){
		// Uses the path-only resource/ form, not pointsApiUrl, even though it concerns points.
		// Only the three UserPointRule calls use that base.
		FormRequest request = new FormRequest("resource/sendPointMsg", data, listener);
		RequestQueues.get(context).add(request);
	}

	//消息管理屏蔽
	public static void checkMessageShield(Context context, Map<String, String> data, ResponseHandler listener){
		// The only edu/ call about message shielding. It passes the map unread, like its
		// neighbours.
		FormRequest request = new FormRequest("edu/checkMessageShield", data, listener);
		RequestQueues.get(context).add(request);
	}

	//所有学段列表
	public static void getAllPhaseList(Context context, Map<String, String> data, ResponseHandler listener){
		// The phase, subject-by-phase, edition and book lookups are four independent calls. None
		// reads another's result, so any chaining of values from one response into the next
		// request is up to the caller.
		FormRequest request = new FormRequest("edu/teachingset/getAllPhaseList", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取某学段下的学科
	public static void getSubjectByPhase(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/getSubjectByPhase", data, listener);
		RequestQueues.get(context).add(request);
	}

	//根据一二级分类获取版本信息
	public static void getEditionByPhaseSubject(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/getEditionByPhaseSubject", data, listener);
		RequestQueues.get(context).add(request);
	}

	//根据一二级分类和版本获取书目
	public static void getBookByPhaseSubjectEdition(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/getBookByPhaseSubjectEdition", data, listener);
		RequestQueues.get(context).add(request);
	}

	//题目查询
	public static void queryQuestion(Context context, Map<String, Object> data, JsonBodyResponseHandler listener){
		// The JsonBodyRequest calls take Map<String, Object> and a JsonBodyResponseHandler listener instead of Map<String, String>
		// and ResponseHandler, so callers may put non-string values in the map. Base and path go in as separate
		// arguments, while the UrlFormRequest calls below receive them already joined.
		JsonBodyRequest request = new JsonBodyRequest(questionApiUrl, "external/queryQuestion", data, listener);
		RequestQueues.get(context).add(request);
	}

	//保存题单
	public static void savePack(Context context, Map<String, Object> data, JsonBodyResponseHandler listener){
		// Uses the same base, body map type and listener type as queryQuestion. Callers must build
		// a Map<String, Object> here even when every value is a string.
		JsonBodyRequest request = new JsonBodyRequest(questionApiUrl, "external/savePack", data, listener);
		RequestQueues.get(context).add(request);
	}

	//查询题单
	public static void queryPack(Context context, Map<String, Object> data, JsonBodyResponseHandler listener){
		JsonBodyRequest request = new JsonBodyRequest(questionApiUrl, "external/queryPack", data, listener);
		RequestQueues.get(context).add(request);
	}

	//添加我的错题
	public static void addCorrect(Context context, Map<String, Object> data, JsonBodyResponseHandler listener){
		// The last of the JsonBodyRequest calls. All four pass questionApiUrl as the base and an
		// "external/" path.
		JsonBodyRequest request = new JsonBodyRequest(questionApiUrl, "external/addCorrect", data, listener);
		RequestQueues.get(context).add(request);
	}

	//系统消息
	public static void getActivityList(Context context, Map<String, String> data, ResponseHandler listener){
		// Uses a plain "activity/list" path on the path-only form, with no version or edu/ prefix.
		FormRequest request = new FormRequest("activity/list", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 获取科目历史版本
	 *
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void getTeachSubjectHistory(Context context, Map<String, String> data, ResponseHandler listener) {
		// UrlFormRequest receives one full URL built here by concatenation, so questionApiUrl must keep its
		// trailing slash. It takes a String map and a ResponseHandler listener even though it targets the same
		// base as the JsonBodyRequest calls.
		UrlFormRequest request = new UrlFormRequest(ApiRequests.questionApiUrl + "external/teachSubjectHistory", data, listener);
		RequestQueues.get(context).add(request);
	}


	/**
	 * 科目各版本目录树
	 *
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void getTeachSubjectDetailHistory(Context context, Map<String, String> data, ResponseHandler listener) {
		// Builds its URL the same way as getTeachSubjectHistory, so the request receives one
		// string and no separate base.
		UrlFormRequest request = new UrlFormRequest(ApiRequests.questionApiUrl + "external/teachSubjectDetailHistory", data, listener);
		RequestQueues.get(context).add(request);
	}


	/**
	 * Sends the caller's string map as a form request to a URL joined here from questionApiUrl and
	 * "external/chapterTree". The pieces are joined with no separator, so the base's trailing
	 * slash becomes the slash before "external". The listener type is ResponseHandler, not the
	 * JsonBodyResponseHandler used by queryQuestion on the same base.
	 */
	public static void getChapterTree(Context context, Map<String, String> data, ResponseHandler listener) {
		UrlFormRequest request = new UrlFormRequest(ApiRequests.questionApiUrl + "external/chapterTree", data, listener);
		RequestQueues.get(context).add(request);
	}


	/**
	 * Has the same shape as getChapterTree. Only the final segment changes, from chapterTree to
	 * pointTree, and the URL is built by the same + concatenation on questionApiUrl.
	 */
	public static void getPointTree(Context context, Map<String, String> data, ResponseHandler listener) {
		UrlFormRequest request = new UrlFormRequest(ApiRequests.questionApiUrl + "external/pointTree", data, listener);
		RequestQueues.get(context).add(request);
	}


	/**
	 * 题目类型
	 *
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void getType(Context context, Map<String, String> data, ResponseHandler listener) {
		// The path is the short "external/type". The URL is joined here like its neighbours, so
		// this call does not depend on how UrlFormRequest would treat a separate base.
		UrlFormRequest request = new UrlFormRequest(ApiRequests.questionApiUrl + "external/type", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 删除题单
	 *
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void deletePack(Context context, Map<String, String> data, ResponseHandler listener) {
		// Although savePack and queryPack go through JsonBodyRequest, deleting a pack goes through
		// UrlFormRequest to "external/delPack". Callers therefore pass a Map<String, String> here
		// and a Map<String, Object> there.
		UrlFormRequest request = new UrlFormRequest(ApiRequests.questionApiUrl + "external/delPack", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 题包详情
	 *
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void getPackDetail(Context context, Map<String, String> data, ResponseHandler listener) {
		// Uses UrlFormRequest, like deletePack, and its listener is a ResponseHandler, not the
		// JsonBodyResponseHandler the other pack calls take.
		UrlFormRequest request = new UrlFormRequest(ApiRequests.questionApiUrl + "external/packDetail", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 *
	 * 检查已绑定
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void checkForgetPasswordBind(Context context, Map<String, String> data, ResponseHandler listener){
		// The five forgetPassword/ calls share one prefix and the path-only form. This class keeps
		// no state between them, so the step order, and any value carried from one step to the
		// next, must travel in the caller's map.
		FormRequest request = new FormRequest("forgetPassword/check/bind", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 发送手机验证码
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void sendForgetPasswordMobileCode(Context context, Map<String, String> data, ResponseHandler listener){
		// Separate from sendSms: the code is sent under forgetPassword/send/mobile/code.
		FormRequest request = new FormRequest("forgetPassword/send/mobile/code", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 验证手机验证码
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void validateMobileCode(Context context, Map<String, String> data, ResponseHandler listener){
		// Verifying a code and answering a security question are two separate paths under
		// forgetPassword/validate/. The caller picks which one to use.
		FormRequest request = new FormRequest("forgetPassword/validate/mobile/code", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 验证问题回答
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void validateQuestionAnswer(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("forgetPassword/validate/question/answer", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 重置密码
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void resetPassword(Context context, Map<String, String> data, ResponseHandler listener){
		// The last forgetPassword/ step, on the same form as the others. Nothing here checks that
		// an earlier validate call succeeded.
		FormRequest request = new FormRequest("forgetPassword/reset/password", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * Uses the base-first FormRequest overload with taskApiUrl and a "taskStudent/" path.
	 * getStudentTaskMsg further down sends a "taskStudent/" path through the path-only form
	 * instead, so the two do not share a base.
	 */
	public static void changeStudentStatus(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "taskStudent/changeStudentStatus", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 学生获取班级群组
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void findClassSubjectGroupsByStudent(Context context, Map<String, String> data, ResponseHandler listener){
		// The three class/group lookups all use the path-only form. The student and teacher
		// variants differ only in the final path segment.
		FormRequest request = new FormRequest("class/group/findClassSubjectGroupsByStudent", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 教师获取班级群组（除去指定群组）
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void findClassSubjectGroups(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("class/group/findClassSubjectGroups", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 教师根据科目获取班级群组（除去指定群组）
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void findSubjectsByClassTeacherWithGroupMembers(Context context, Map<String, String> data, ResponseHandler listener){
		// Any subject or excluded-group filter goes in the caller's map. This method adds no
		// parameters of its own.
		FormRequest request = new FormRequest("class/group/findSubjectsByClassTeacherWithGroupMembers", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 开放式作业：立即发布
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void publishOfEmptyFile(Context context, Map<String, String> data, ResponseHandler listener){
		// The file-less publish goes through FormRequest. The variant with files is publishOpenTask, which
		// goes through MultipartRequest.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/open/publishOfEmptyFile", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 开放式作业详情
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void getOpenTaskDetail(Context context, Map<String, String> data, ResponseHandler listener){
		// The open-task teacher calls all pass taskApiUrl as the base and a "task/teacher/open/"
		// path.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/open/getTaskDetail", data, listener);
		RequestQueues.get(context).add(request);
	}


	/**
	 * 开放作业：催交作业
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void remindOpenTask(Context context, Map<String, String> data, ResponseHandler listener){
		// Sends the remind request once. There is no retry policy or repeat logic here.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/open/remind", data, listener);
		RequestQueues.get(context).add(request);
	}

	//开放式作业：学生完成详情（教师端）
	public static void getOpenTaskStudentDetail(Context context, Map<String, String> data, ResponseHandler listener){
		// The teacher view of a student's open task uses task/teacher/open/. The student's own
		// view, below, uses task/student/open/studentOpenTaskDetail.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/open/getOpenTaskStudentDetail", data, listener);
		RequestQueues.get(context).add(request);
	}

	//开放式作业：学生端作业详情
	public static void getStudentOpenTaskDetail(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/open/studentOpenTaskDetail", data, listener);
		RequestQueues.get(context).add(request);
	}

	//开放式作业：按学生批阅
	public static void markOpenTaskByStudent(Context context, Map<String, String> data, ResponseHandler listener){
		// This open-task "markByStudent" path differs from markingByStudent further down, which
		// posts to task/teacher/markingByStudent without the open/ segment.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/open/markByStudent", data, listener);
		RequestQueues.get(context).add(request);
	}



	/** 教学设置 */

	//教学设置--添加科目
	public static void addTeachSubject(Context context, Map<String, String> data, ResponseHandler listener){
		// The teaching-settings subject calls (add, list, delete, set major) each post the
		// caller's map to their own edu/teachingset/ path.
		FormRequest request = new FormRequest("edu/teachingset/addTeachSubject", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--查询科目
	public static void getTeachSubjectList(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/getTeachSubjectList", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--删除科目
	public static void deleteTeachSubject(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/deleteTeachSubject", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--设置主教学科目
	public static void setMajorSubject(Context context, Map<String, String> data, ResponseHandler listener){
		// The method is setMajorSubject, but the path segment is doSetMajorSubject. The string
		// decides the endpoint.
		FormRequest request = new FormRequest("edu/teachingset/doSetMajorSubject", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--获取所教学段年级
	public static void getSchoolGradeList(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/getSchoolGradeList", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--获取班级
	public static void getGradeClassList(Context context, Map<String, String> data, ResponseHandler listener){
		// Grade and class lookups here are independent of the subject calls above. Ids taken from
		// one response must be put into the next map by the caller.
		FormRequest request = new FormRequest("edu/teachingset/getGradeClassList", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--添加班级
	public static void addTeachClassList(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/addTeachClassList", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--查询班级
	public static void getTeachClassList(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/getTeachClassList", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--删除班级
	public static void deleteTeachClass(Context context, Map<String, String> data, ResponseHandler listener){
		// Deleting a teaching class is a single call with no confirmation step here.
		FormRequest request = new FormRequest("edu/teachingset/deleteTeachClass", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--根据版本信息获取科目
	public static void getSubjectListBySet(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/getSubjectListBySet", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--根据版本信息获取书
	public static void getBookListBySet(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/teachingset/getBookListBySet", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教学设置--根据书获取学年
	public static void getStudyYearListByBook(Context context, Map<String, String> data, ResponseHandler listener){
		// The last edu/teachingset/ call. The settings methods that follow use plain edu/ paths.
		FormRequest request = new FormRequest("edu/teachingset/getStudyYearListByBook", data, listener);
		RequestQueues.get(context).add(request);
	}

	/***** 教学设置结束*/

	//获取常用信息 学段 学年 年级 班级
	public static void getTeachStudyYear(Context context, Map<String, String> data, ResponseHandler listener){
		// One call returns the common phase, study year, grade and class information according to
		// its label. Its parameters come entirely from the caller.
		FormRequest request = new FormRequest("edu/getTeachStudyYear", data, listener);
		RequestQueues.get(context).add(request);
	}
	/**
	 * Uses the path-only FormRequest form with the caller's data.
	 */
	public static void getSchoolUser(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/getSchoolUser", data, listener);
		RequestQueues.get(context).add(request);
	}
	/**
	 * Uses the path-only FormRequest form with the caller's data.
	 */
	public static void getStudentSchool(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("edu/getStudentSchool", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * Renames an IM group by posting the caller's map to "im/modifyGroupName" through the
	 * path-only FormRequest. The matching head-image change, modifyGroupHead, goes through
	 * MultipartRequest because it carries files.
	 */
	public static void modifyGroupName(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/modifyGroupName", data, listener);
		RequestQueues.get(context).add(request);
	}

	//修改群头像
	public static void modifyGroupHead(Context context, Map<String, String> data, FormFile[] files, ResponseHandler listener){
		// Uses the same four-argument MultipartRequest form as modifyUserHead, with no base
		// argument.
		MultipartRequest request = new MultipartRequest("im/modifyGroupHead", data, files, listener);
		RequestQueues.get(context).add(request);
	}

	//教师获取科目目录树
	public static void getTeachSubjectTree(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getTeachSubjectTree", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教师根据学年和班级获取科目目录树
	public static void getTeachSubjectTreeByYearAndClass(Context context, Map<String, String> data, ResponseHandler listener) {
		// Year and class filters for the subject tree travel in the caller's map. The variants
		// here differ only in path.
		FormRequest request = new FormRequest("edu/getTeachSubjectTreeByYearAndClass", data, listener);
		RequestQueues.get(context).add(request);
	}



	//教师根据科目获取所有布置作业的年
	public static void getTeachStudyYearBySubject(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getTeachStudyYearBySubject", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教师根据班级获取学年
	public static void getTeachStudyYearByClass(Context context, Map<String, String> data, ResponseHandler listener) {
		// This by-class lookup and the by-subject one above are separate paths under edu/.
		FormRequest request = new FormRequest("edu/getTeachStudyYearByClass", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教师根据教材获取班级
	public static void getTeachClassByBook(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getTeachClassByBook", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教师根据学年获取科目目录树
	public static void getTeachSubjectTreeByYear(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getTeachSubjectTreeByYear", data, listener);
		RequestQueues.get(context).add(request);
	}

	//根据学年获取学期列表
	public static void getStudyPeriodListByYear(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getStudyPeriodListByYear", data, listener);
		RequestQueues.get(context).add(request);
	}

	//课时分页
	public static void findPeriodPage(Context context, Map<String, String> data, ResponseHandler listener) {
		// Adding and paging periods use an "edu/2/" prefix, while deletePeriod below posts to
		// "edu/delPeriod" without the "2/" segment.
		FormRequest request = new FormRequest("edu/2/findPeriodPage", data, listener);
		RequestQueues.get(context).add(request);
	}

	//添加课时
	public static void addPeriod(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/2/addPeriod", data, listener);
		RequestQueues.get(context).add(request);
	}

	//删除课时
	public static void deletePeriod(Context context, Map<String, String> data, ResponseHandler listener) {
		// Keep this path as written. It is not under the "edu/2/" prefix used by findPeriodPage
		// and addPeriod.
		FormRequest request = new FormRequest("edu/delPeriod", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取备课资源
	public static void getResByPrepare(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getResByPrepare", data, listener);
		RequestQueues.get(context).add(request);
	}

	//保存备课
	public static void savePrepare(Context context, Map<String, String> data, ResponseHandler listener) {
		// Saving a lesson preparation is one form post. The resources from getResByPrepare are not
		// fetched or attached here.
		FormRequest request = new FormRequest("edu/savePrepare", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教案是否已编辑
	public static void isLessplanEdited(Context context, Map<String, String> data, ResponseHandler listener) {
		// Asks whether a lesson plan was edited. The answer arrives only through the listener,
		// since the method returns nothing.
		FormRequest request = new FormRequest("edu/isLessplanEdited", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教师获取布置作业列表
	public static void getTeacherTaskList(Context context, Map<String, String> data, ResponseHandler listener) {
		// Teacher task calls from here on pass taskApiUrl as the base. Dropping that argument
		// would select the path-only overload and change the endpoint base.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/list", data, listener);
		// Goes through the shared queue from RequestQueues.get(context) like the other calls.
		RequestQueues.get(context).add(request);
	}

	//根据目录树节点，班级id，筛选作业列表
	public static void getListByChapterId(Context context, Map<String, String> data, ResponseHandler listener) {
		// This path sits directly under task/, with no teacher/ or student/ segment, but it still
		// uses taskApiUrl.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/getListByChapterId", data, listener);
		RequestQueues.get(context).add(request);
	}

	//教师获取作业基本信息
	public static void getTeacherTaskDetail(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getTaskDetail", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取作业的班级
	public static void getTaskClasses(Context context, Map<String, String> data, ResponseHandler listener) {
		// The class list for a task is a separate request from the task detail above. The caller
		// combines the two results.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getTaskClasses", data, listener);
		RequestQueues.get(context).add(request);
	}

	//开放式web根据任务id和班级id查询学生
	public static void getStudentByQuestionIdOfMarking(Context context, Map<String, String> data, ResponseHandler listener) {
		// Of these two open-web marking lookups, one takes the question and class and the other
		// the question and group. Both sets of ids come from the caller's map.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getStudentByQuestionIdOfMarking", data, listener);
		RequestQueues.get(context).add(request);
	}

	//开放式Web根据试题id、组别查询要批阅的学生列表
	public static void getQuestionByStudentIdOfMarking(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getQuestionByStudentIdOfMarking", data, listener);
		RequestQueues.get(context).add(request);
	}

	//按题批阅
	public static void markingByQuestion(Context context, Map<String, String> data, ResponseHandler listener) {
		// Marking by question and marking by student, below, are separate paths. Scores and
		// remarks go in the caller's map.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/markingByQuestion", data, listener);
		RequestQueues.get(context).add(request);
	}

	//开放式Web批阅方法
	public static void markingByStudent(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/markingByStudent", data, listener);
		RequestQueues.get(context).add(request);
	}

	//已发布作业
	public static void getPublished(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/published", data, listener);
		RequestQueues.get(context).add(request);
	}

	//完成作业
	public static void finishTask(Context context, Map<String, String> data, ResponseHandler listener) {
		// Finishing a task is a single post. Nothing here checks the completion rate from
		// getTaskRate first.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/finishTask", data, listener);
		RequestQueues.get(context).add(request);
	}

	//完成率
	public static void getTaskRate(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getTaskRate", data, listener);
		RequestQueues.get(context).add(request);
	}

	//未批阅的学生
	public static void getNotMarkingStudents(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getNotMarkingStudents", data, listener);
		RequestQueues.get(context).add(request);
	}

	//客观题资源    主观题资源   缺考
	public static void getStudentResourceStatus(Context context, Map<String, String> data, ResponseHandler listener) {
		// One path covers objective resources, subjective resources and absences, according to its
		// label. The split is made by the server's reply, not here.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getStudentResourceStatus", data, listener);
		RequestQueues.get(context).add(request);
	}
	//客观题资源详情
	public static void getStudentAnswer(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getStudentAnswer", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 试题单详情
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void getQuestionDetail(Context context, Map<String, String> data, ResponseHandler listener) {
		// The question-sheet detail and the marking view below both use task/teacher/. Only the
		// last segment differs.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getQuestionDetail", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 批改 答案解析 单题解析
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void getQuestionforMarkingView(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/getQuestionforMarkingView", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 查询可筛选错题的学年
	 * @param context
	 * @param data    学科
	 * @param listener
	 */
	public static void getQuestionForExercisesStudyYear(Context context, Map<String, String> data, ResponseHandler listener) {
		// This path starts with wrongQuestion/, not task/, though it still passes taskApiUrl as
		// the base.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "wrongQuestion/getQuestionForExercisesStudyYear", data, listener);
		RequestQueues.get(context).add(request);
	}


	//学生发布错题练习
	public static void publishExercises(Context context, Map<String, String> data, ResponseHandler listener) {
		// The student and teacher publishExercises paths differ only in the student/ or teacher/
		// segment after task/.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/wrongQuestion/publishExercises", data, listener);
		RequestQueues.get(context).add(request);
	}

	//错题管理 老师选择班级
	public static void selectClasses(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/wrongQuestion/selectClasses", data, listener);
		RequestQueues.get(context).add(request);
	}

	//老师发布错题练习
	public static void publishTeacherExercises(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/wrongQuestion/publishExercises", data, listener);
		RequestQueues.get(context).add(request);
	}

	//老师查询错题历史
	public static void selectTeacherWrongTasks(Context context, Map<String, String> data, ResponseHandler listener) {
		// The teacher wrong-question history and details mirror the student calls further down,
		// which swap teacher/ for student/.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/wrongQuestion/selectTasks", data, listener);
		RequestQueues.get(context).add(request);
	}

	//老师获取错题详情
	public static void getTeacherWrongQuestions(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/wrongQuestion/getWrongQuestions", data, listener);
		RequestQueues.get(context).add(request);
	}

	//开放式发布
	public static void publishOpenTask(Context context, Map<String, String> data,FormFile[] files, ResponseHandler listener) {
		// This is the five-argument MultipartRequest form: base first, then path, data, files and listener. The
		// upload methods for the default path omit the base argument.
		MultipartRequest request = new MultipartRequest(ApiRequests.taskApiUrl, "task/teacher/open/publishedOpen", data, files, listener);
		RequestQueues.get(context).add(request);
	}

	//获取教师所教学校年级班级
	public static void getTeachSchoolGradeClass(Context context, Map<String, String> data, ResponseHandler listener) {
		// Returns the school, grade and class a teacher teaches. It uses the path-only edu/ form
		// like the other settings lookups.
		FormRequest request = new FormRequest("edu/getTeachSchoolGradeClass", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取学生学年
	public static void getStudentStudyYear(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getStudentStudyYear", data, listener);
		RequestQueues.get(context).add(request);
	}

	//根据学生Id，学期，获取班级科目树
	public static void getStudentStudySubjectTree(Context context, Map<String, String> data, ResponseHandler listener) {
		// Student id and term go in the caller's map. This method only picks the path.
		FormRequest request = new FormRequest("edu/getStudentStudySubjectTree", data, listener);
		RequestQueues.get(context).add(request);
	}

	public static void getUserPoint(Map<String, String> map,ResponseHandler listener){
		// The points calls use pointsApiUrl, the application context and a five-argument FormRequest
		// overload ending in an empty string. Dropping that last argument selects a different
		// overload.
		FormRequest request = new FormRequest(ApiRequests.pointsApiUrl, "api/UserPointRule/getUserPoint.do", map, listener, "");
		RequestQueues.get(MyApplication.getContext()).add(request);

	}


	/**
	 * Has the same request shape as getUserPoint. Only the endpoint name under api/UserPointRule/
	 * differs.
	 */
	public static void getUserPointItem(Map<String, String> map,ResponseHandler listener){
		FormRequest request = new FormRequest(ApiRequests.pointsApiUrl, "api/UserPointRule/getUserPointItem.do", map, listener, "");
		RequestQueues.get(MyApplication.getContext()).add(request);
	}

	//查询积分排行榜
	public static void queryUserPointRank(Map<String, String> map,ResponseHandler listener){
		// The rank query is the third call on pointsApiUrl and keeps the same trailing
		// empty-string argument as the other two.
		FormRequest request = new FormRequest(ApiRequests.pointsApiUrl, "api/UserPointRule/queryUserPointRank.do", map, listener, "");
		RequestQueues.get(MyApplication.getContext()).add(request);
	}

	//学生查询错题历史
	public static void selectStudentWrongTasks(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/wrongQuestion/selectTasks", data, listener);
		RequestQueues.get(context).add(request);
	}

	//学生获取错题详情
	public static void getStudentWrongQuestions(Context context, Map<String, String> data, ResponseHandler listener) {
		// Uses the same paths as the teacher wrong-question calls, with student/ in place of
		// teacher/.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/wrongQuestion/getWrongQuestions", data, listener);
		RequestQueues.get(context).add(request);
	}

	//知识点分析
	public static void getPointAnalysis(Context context, Map<String, String> data, ResponseHandler listener) {
		// The report calls under task/teacher/report/ and task/student/report/ all pass taskApiUrl
		// as the base.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/report/getPointAnalysis", data, listener);
		RequestQueues.get(context).add(request);
	}

	//得分率趋势
	public static void getScoreRateTrend(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/report/getScoreRateTrend", data, listener);
		RequestQueues.get(context).add(request);
	}

	//学生详情
	public static void getStudentDetail(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/report/getStudentDetail", data, listener);
		RequestQueues.get(context).add(request);
	}

	//薄弱知识点分析
	public static void getWeakPointsAnalysis(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/report/getWeakPointsAnalysis", data, listener);
		RequestQueues.get(context).add(request);
	}

	//布置作业根据教材获取班级
	public static void getTeachClassListByBookId(Context context, Map<String, String> data, ResponseHandler listener) {
		// Picking classes by book and picking them by subject, below, are two edu/ paths. The
		// caller chooses which filter applies.
		FormRequest request = new FormRequest("edu/getTeachClassListByBookId", data, listener);
		RequestQueues.get(context).add(request);
	}

	//根据科目获取班级
	public static void getTeachClassListBySubjectId(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getTeachClassListBySubjectId", data, listener);
		RequestQueues.get(context).add(request);
	}




	//开放式发布（通知）
	public static void notifyOpenTask(Context context, Map<String, String> data, ResponseHandler listener) {
		// The notify step is a separate request from publishOpenTask. This method sends no files
		// and does not publish.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/open/notifyTask", data, listener);
		RequestQueues.get(context).add(request);

	}

	//开放式Web每一个点评图的方法
	public static void saveComments(Context context, Map<String, String> data, FormFile[] files, ResponseHandler listener) {
		// Comment images go through MultipartRequest with taskApiUrl as the base, in the same argument order as
		// publishOpenTask.
		MultipartRequest request = new MultipartRequest(ApiRequests.taskApiUrl, "task/teacher/saveComments", data, files, listener);
		RequestQueues.get(context).add(request);
	}
	/**
	 * Posts the caller's map to "task/teacher/checkResourceType" through the base-first
	 * FormRequest overload with taskApiUrl. Like the other teacher task calls, it returns nothing,
	 * and the result reaches the caller only through the listener.
	 */
	public static void checkResourceType(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/checkResourceType", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 学生错题重做 发布
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void publishStudentWrongRedo(Context context, Map<String, String> data, ResponseHandler listener) {
		// The student path ends in publishWrongRedo. The teacher path below ends in
		// publishWrongReDo, with a capital D, so keep each string exactly as written.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/wrongQuestion/publishWrongRedo", data, listener);
		RequestQueues.get(context).add(request);
	}



	/**
	 * 教师错题重做 发布
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void publishTeacherWrongRedo(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/wrongQuestion/publishWrongReDo", data, listener);
		RequestQueues.get(context).add(request);
	}


	/** 学生端 习学任务  */

	//学生用户获取作业列表
	public static void getStudentTaskList(Context context, Map<String, String> data, ResponseHandler listener) {
		// The student task list goes to task/student/list. The teacher list is the matching
		// task/teacher/list.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/list", data, listener);
		RequestQueues.get(context).add(request);
	}

	//学生用户查看作业
	public static void getTaskMessage(Context context, Map<String, String> data, ResponseHandler listener) {
		// Uses taskApiUrl and "task/getTaskMsg". getStudentTaskMsg below posts
		// "taskStudent/getTaskMsg" through the path-only form, with no task base.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/getTaskMsg", data, listener);
		RequestQueues.get(context).add(request);
	}

	//学生作业消息
	public static void getStudentTaskMsg(Context context, Map<String, String> data, ResponseHandler listener) {
		// This is a path-only call, unlike changeStudentStatus, which sends a "taskStudent/" path
		// with taskApiUrl as the base.
		FormRequest request = new FormRequest("taskStudent/getTaskMsg", data, listener);
		RequestQueues.get(context).add(request);
	}

	//学生修改作业状态
	public static void changeTaskStatus(Context context, Map<String, String> data, ResponseHandler listener) {
		// The student changes a task's status through task/student/, while changeStudentStatus
		// uses the taskStudent/ path.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/changeTaskStatus", data, listener);
		RequestQueues.get(context).add(request);
	}


	//开放式Web提交答案
	public static void saveAnswer(Context context, Map<String, String> data, FormFile[] file, ResponseHandler listener, String TAG) {
		MultipartRequest request = new MultipartRequest(ApiRequests.taskApiUrl, "task/student/open/saveAnswer", data, file, listener);
		// The caller's TAG is attached before the request is added, so the request already carries
		// it when it enters the queue.
		request.setTag(TAG);
		RequestQueues.get(context).add(request);

	}

	//开放式Web提交无文件答案
	public static void saveOpenAnswerOfEmptyFile(Context context, Map<String, String> data, ResponseHandler listener, String TAG) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/open/saveAnswerOfEmptyFile", data, listener);
		// Sets the same kind of tag as saveAnswer, so the file and file-less open answers can be
		// told apart by a shared TAG.
		request.setTag(TAG);
		RequestQueues.get(context).add(request);
	}

	//提交答案和图片
	public static void saveStudentAnswer(Context context, Map<String, String> data, FormFile[] file, ResponseHandler listener) {
		// Unlike saveAnswer, this student upload sets no tag and no retry policy.
		MultipartRequest request = new MultipartRequest(ApiRequests.taskApiUrl, "task/student/saveAnswer", data, file, listener);
		RequestQueues.get(context).add(request);

	}

	//提交无文件答案
	public static void saveAnswerOfEmptyFile(Context context, Map<String, String> data, ResponseHandler listener) {
		// This is the file-less counterpart of saveStudentAnswer, sent through FormRequest instead of MultipartRequest.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/student/saveAnswerOfEmptyFile", data, listener);
		RequestQueues.get(context).add(request);
	}



	//获取学习日期
	public static void getStudyDate(Context context, Map<String, String> data, ResponseHandler listener) {
		// The study-date lookup and the time-track lookup below both use the path-only edu/ form.
		FormRequest request = new FormRequest("edu/getStudyDate", data, listener);
		RequestQueues.get(context).add(request);
	}

	//根据前台时间获取时间轨
	public static void getCurrentNextStudyYearList(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("edu/getCurrentNextStudyYearList", data, listener);
		RequestQueues.get(context).add(request);
	}

	/** 教学任务 */

	//获取教学任务
	public static void getTask(Context context, Map<String, String> data, ResponseHandler listener) {
		// The teachingTask/ calls use the path-only form. Scores, ids and paging values come from
		// the caller's map.
		FormRequest request = new FormRequest("teachingTask/getTask", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取教学信息
	public static void getTeachingInfo(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("teachingTask/getTeachingInfo", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取学生信息
	public static void getStudentInfos(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("teachingTask/getStudentInfos", data, listener);
		RequestQueues.get(context).add(request);
	}

	//加分
	public static void addScore(Context context, Map<String, String> data, ResponseHandler listener) {
		// Each call adds points once. This method has no guard against the same map being sent
		// twice.
		FormRequest request = new FormRequest("teachingTask/addScore", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取教学列表
	public static void getTeachingList(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest("teachingTask/getTeachingList", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**学情统计*/

	/**
	 * 学生得分率
	 * @param context
	 * @param data
	 * @param listener
     */
	public static void getStudentRate(Context context, Map<String, String> data, ResponseHandler listener) {
		// The student score rate is the first of the task/teacher/report/ statistics calls.
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/report/getStudentRate", data, listener);
		RequestQueues.get(context).add(request);
	}


	//老师获取作业报告
	public static void getTeacherReportTasks(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/report/getTasks", data, listener);
		RequestQueues.get(context).add(request);
	}

	//章节分析
	public static void getChaptersAnalysis(Context context, Map<String, String> data, ResponseHandler listener) {
		FormRequest request = new FormRequest(ApiRequests.taskApiUrl, "task/teacher/report/getChaptersAnalysis", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 查询班级用户及群组
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void getClassUserAndGroup(Context context, Map<String, String> data, ResponseHandler listener) {
		// Fetches both class users and groups in one edu/ call, not through the separate im/ group
		// methods.
		FormRequest request = new FormRequest("edu/getClassUserAndGroup",data, listener);
		RequestQueues.get(context).add(request);
	}

	/*-------------------------------------------------------即时通讯-------------------------------------------------------*/

	//获取用户申请加群、好友信息
	public static void getAddFriendRequest(Context context, Map<String, String> data, ResponseHandler listener){
		// The IM calls from here down all use the path-only form with an "im/" prefix, except
		// getPersonCard, which uses "user/".
		FormRequest request = new FormRequest("im/getAddFriendRequest", data, listener);
		RequestQueues.get(context).add(request);
	}

	//删除用户申请加群、好友信息
	public static void deleteAddFriendRequest(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/deleteAddFriendRequest", data, listener);
		RequestQueues.get(context).add(request);
	}

	//群主同意加入群
	public static void addImGroupMember(Context context, Map<String, String> data, ResponseHandler listener){
		// Approving a group join request and deleting the request, above, are separate calls. The
		// caller decides whether both are needed.
		FormRequest request = new FormRequest("im/addImGroupMember", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 添加好友同意
	 * */
	public static void addFriend(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/addFriend", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 群主踢人
	 * */
	public static void deleteImGroupMember(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/deleteImGroupMember", data, listener);
		RequestQueues.get(context).add(request);
	}
	//	发送好友申请
	public static void sendAddFriendRequest(Context context, Map<String, String> data, ResponseHandler listener){
		// This string is the endpoint as the server receives it. Keep it unchanged even if the
		// method is renamed.
		FormRequest request = new FormRequest("im/sendAddFriendReques", data, listener);
		RequestQueues.get(context).add(request);
	}

	//创建群组
	public static void createImGroup(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/createImGroup", data, listener);
		RequestQueues.get(context).add(request);
	}

	//退出群组
	public static void quitGroup(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/quitGroup", data, listener);
		RequestQueues.get(context).add(request);
	}

	//加入群组
	public static void joinGroup(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/joinGroup", data, listener);
		RequestQueues.get(context).add(request);
	}

	/**
	 * 好友详情
	 * */
	public static void getPersonCard(Context context, Map<String, String> data, ResponseHandler listener){
		// Friend details go through "user/getPersonCard", not an im/ path, though this method sits
		// among the IM calls.
		FormRequest request = new FormRequest("user/getPersonCard", data, listener);
		RequestQueues.get(context).add(request);
	}
	/**
	 * 获取好友
	 * */
	public static void getFriends(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/getFriends", data, listener);
		RequestQueues.get(context).add(request);
	}

	//获取用户所有群组
	public static void getImGroups(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/getImGroups", data, listener);
		RequestQueues.get(context).add(request);
	}
	//删除好友
	public static void removeFriend(Context context, Map<String, String> data, ResponseHandler listener){
		// Removing a friend is one post. No local friend list is updated here.
		FormRequest request = new FormRequest("im/removeFriend", data, listener);
		RequestQueues.get(context).add(request);
	}

	//群组成员
	public static void getImGroupDetail(Context context, Map<String, String> data, ResponseHandler listener){
		FormRequest request = new FormRequest("im/getImGroupDetail", data, listener);
		RequestQueues.get(context).add(request);
	}

	//班级积分排名
	public static  void getClassRank(Context context,Map<String,String> map,ResponseHandler listener){
		// The student report calls from here down take a parameter named map instead of data.
		// Otherwise they match the other base-first FormRequest calls on taskApiUrl.
		FormRequest request=new FormRequest(ApiRequests.taskApiUrl, "task/student/report/getClassRank",map,listener);
		RequestQueues.get(context).add(request);
	}

	//学习统计
	public static void getClassStatistics(Context context,Map<String,String> map,ResponseHandler listener){
		FormRequest request=new FormRequest(ApiRequests.taskApiUrl, "task/student/report/getClassStatistics",map,listener);
		RequestQueues.get(context).add(request);
	}

	//作业情况
	public static void getStudentReportTasks(Context context,Map<String,String> map,ResponseHandler listener){
		FormRequest request=new FormRequest(ApiRequests.taskApiUrl, "task/student/report/getTasks",map,listener);
		RequestQueues.get(context).add(request);
	}

	//成绩分析
	public static void getScoreAnalysis(Context context,Map<String,String> map,ResponseHandler listener){
		// The last student report path. Score analysis values come only from the server's reply
		// through the listener.
		FormRequest request=new FormRequest(ApiRequests.taskApiUrl, "task/student/report/getScoreAnalysis",map,listener);
		RequestQueues.get(context).add(request);
	}
}
