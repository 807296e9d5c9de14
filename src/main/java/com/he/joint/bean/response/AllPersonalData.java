package com.he.joint.bean.response;

/**
 * One flattened row for a mixed list; only one of answerData, questionData or newsData is expected
 * to be filled for a given type.
 */
public class AllPersonalData {
    public String headimg;
    public String name;
    public int type_of_name;//名字类型  1企业 2个人
    public int type;//类型   默认查询留存   1周手动查询  2同行  3
    public int personal_star;//星级
    public int is_follow;//是否关注 1 是   2否
    public int total;//合计
    public ExpertDetailBean.AnswerBean.AnsweQuestionListBean answerData;
    public ExpertDetailBean.QuestionListBean questionData;
    public ExpertDetailBean.NewsBean.DocListBean newsData;
    public int question_number;
    public int adopt_number;//采纳
    public int adopt_number_7;//被采纳总数 近七天
    public int answe_number;//回答总数
    public int answe_number_7;//回答总数  近七天
    /**
     * An int cannot hold the empty value the comment mentions, so a missing value reads as 0.
     */
    public int type_common;//是否是同行   1同行  2采纳同行   不是同行为空
}
