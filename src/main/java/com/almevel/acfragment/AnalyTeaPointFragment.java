package com.almevel.acfragment;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.su.zhaorui.R;
import com.almevel.activity.TeacherAnalysisActivity;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ChapterKnowledge;
import com.almevel.entity.GradeExErList;
import com.almevel.entity.KnowLedgeStatisticsInfo;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.holder.ChapterKnowkedgeHolder;
import com.almevel.holder.ChapterKonwLedgeTwo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 老师端一个班的章节得分率,点击章节显示其知识点得分率
 */
public class AnalyTeaPointFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GradeExErList grade;
    private List<ChapterKnowledge> chapters = new ArrayList<>();
    private List<KnowLedgeStatisticsInfo> points = new ArrayList<>();
    private HolderListAdapter<ChapterKnowledge> chapterAdapter;
    private HolderListAdapter<KnowLedgeStatisticsInfo> pointAdapter;

    public AnalyTeaPointFragment() {
    }

    public AnalyTeaPointFragment(GradeExErList grade) {
        this.grade = grade;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analy_tea_point, null);
        ListView chapterList = view.findViewById(R.id.chapter_list);
        ListView pointList = view.findViewById(R.id.point_list);
        chapterAdapter = new HolderListAdapter<ChapterKnowledge>(chapters) {
            @Override
            public BaseViewHolder createHolder() {
                return new ChapterKonwLedgeTwo();
            }
        };
        pointAdapter = new HolderListAdapter<KnowLedgeStatisticsInfo>(points) {
            @Override
            public BaseViewHolder createHolder() {
                return new ChapterKnowkedgeHolder();
            }
        };
        chapterList.setAdapter(chapterAdapter);
        pointList.setAdapter(pointAdapter);
        chapterList.setOnItemClickListener(this);
        loadChapters();
        return view;
    }

    /**
     * 班级与当前所选教材的参数,没有所选教材时返回 null
     */
    private TreeMap<String, String> classParams() {
        ResourceId resourceId = TeacherAnalysisActivity.getSelectedResource();
        if (resourceId == null || grade == null) {
            return null;
        }
        TreeMap<String, String> map = new SortTreeMap<>();
        map.put("classId", grade.getClassId());
        map.put("subjectId", resourceId.getSubjectId());
        map.put("bookId", resourceId.getBookId());
        map.put("studyYear", resourceId.getStudyYear());
        map.put("studyPeriod", resourceId.getStudyPeriod());
        map.put("isWholeBook", resourceId.getIsWholeBook());
        return map;
    }

    private void loadChapters() {
        TreeMap<String, String> map = classParams();
        if (map == null) {
            return;
        }
        ApiRequests.getChaptersAnalysis(getActivity(), RequestSigner.signParams(map), new StringResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                chapters.clear();
                chapters.addAll(JsonUtils.parseJsonArray(result.getResult(), ChapterKnowledge.class));
                chapterAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TreeMap<String, String> map = classParams();
        if (map == null) {
            return;
        }
        map.put("chapterId", chapters.get(position).getChapterId());
        ApiRequests.getPointAnalysis(getActivity(), RequestSigner.signParams(map), new StringResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                points.clear();
                points.addAll(JsonUtils.parseJsonArray(result.getResult(), KnowLedgeStatisticsInfo.class));
                pointAdapter.notifyDataSetChanged();
            }
        });
    }
}
