/*
 * Rebuilds the saved resource selection. restoreFromCache reads the stored ResourceId JSON into
 * this builder's fields, then loadDirectory fetches the chapter tree for the stored book. On
 * success the first branch is followed down to a leaf, and buildResourceId merges the book fields
 * and that leaf into a ResourceId, may write it back, and passes it to onResourceIdReady. That
 * callback has an empty body here, so the result reaches callers only through an override.
 */
package com.almevel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DirOrPointBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.zhaojin.myviews.Loading;

import java.util.List;
import java.util.TreeMap;

import android.network.StringResponseHandler;

public class ResourceIdBuilder {

    private Context context;

    /**
     * Copied from the cached ResourceId in restoreFromCache; loadDirectory and buildResourceId
     * read them afterwards.
     */
    private String subjectId;
    private String studyYear;
    private String studyPeriod;
    private String bookId;
    private String subjectName;
    private String bookName;
    private String isWholeBook;
    private String studyPhase;
    /**
     * Chapter tree from the last successful request.
     */
    List<DirOrPointBean> dirList;
    private User user;

    public ResourceIdBuilder(Context context)

    {

        this.context = context;
    }

    private void loadDirectory() {
        user = MyApplication.getUser(context);
        // Only bookId is sent, and the map is signed before the request.
        TreeMap<String, String> params = new SortTreeMap();
        params.put("bookId", bookId);

        // The handler is created with a loading dialog already shown; an empty or unparsable tree
        // produces no callback.
        StringResponseHandler resHandler = new StringResponseHandler(context, Loading.show(null, context, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                dirList = JsonUtils.parseJsonArray(result.getResult(), DirOrPointBean.class);
                if (dirList != null && dirList.size() > 0) {
                    buildFromFirstLeaf(dirList.get(0));
                }
            }
        };
        ApiRequests.getChapterTree(context, RequestSigner.signParams(params), resHandler);

    }

    /**
     * Takes the first child at every level, so the leaf reached is the first chapter in tree
     * order; a null node stops without a result.
     */
    private void buildFromFirstLeaf(DirOrPointBean dirOrPointBean) {
        if (dirOrPointBean != null) {
            if (dirOrPointBean.getSubTreeList().size() > 0) {
                buildFromFirstLeaf(dirOrPointBean.getSubTreeList().get(0));
            } else {
                onResourceIdReady(buildResourceId(dirOrPointBean));
            }
        }
    }

    /**
     * 当id被恢复时,调用这个方法.
     */
    public void onResourceIdReady(ResourceId resourceId) {

    }

    public ResourceId buildResourceId(DirOrPointBean dirOrPointBean) {
        // Fields already stored are kept and the ones set below overwrite them, so any field not
        // listed here survives the rebuild.
        String json = PreferenceStore.getInstance(context).getResourceId();
        ResourceId id;

        if (TextUtils.isEmpty(json)) {
            id = new ResourceId();
        } else {
            id = JsonUtils.fromJson(json, ResourceId.class);
        }
        id.setSubjectName(subjectName);
        id.setSubjectId(subjectId);
        id.setBookId(bookId);
        id.setBookName(bookName);
        id.setContent(dirOrPointBean.getNodeName());
        id.setStudyYear(studyYear);
        id.setStudyPeriod(studyPeriod);
        id.setIsWholeBook(isWholeBook);
        id.setDirId(dirOrPointBean.getNodeId());
        id.setStudyPhase(studyPhase);

        String resourceIdJson = JsonUtils.toJson(id);
        // The rebuilt id is saved only when isStudyYearValid returns false for its study year.
        if (!ListUtils.isStudyYearValid(id.getStudyYear(), context)) {
            PreferenceStore.getInstance(context).setResourceId(resourceIdJson);
        }

        return id;
    }


    public void restoreFromCache() {
        String json = PreferenceStore.getInstance(context).getResourceId();
        ResourceId resourceId = JsonUtils.fromJson(json, ResourceId.class);
        // When nothing usable is stored, the fields stay unset and no request is made.
        if (resourceId != null) {
            subjectId = resourceId.getSubjectId();
            subjectName = resourceId.getSubjectName();
            bookId = resourceId.getBookId();
            bookName = resourceId.getBookName();
            studyPeriod = resourceId.getStudyPeriod();
            studyYear = resourceId.getStudyYear();
            studyPhase = resourceId.getStudyPhase();
            isWholeBook = resourceId.getIsWholeBook();
            // The fields above have to be set first, because the request and buildResourceId read
            // them.
            loadDirectory();
        }
    }

}
