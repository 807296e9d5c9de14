/*
 * Holds a user's home-page summary in private fields. Each field is reached only through a
 * matching getter and setter pair, which reads or writes it directly with no checks or conversion.
 * Outside code must therefore go through these accessors. QuestionSearchBean.MemberListBean
 * carries the same fields as public members, plus is_focus and personal_star.
 */
package com.he.joint.bean.response;

public class PersonalHomeBean {

    private String describe;
    /**
     * personal_money and personal_value are Strings, while the counts are ints, so numeric use of
     * these two needs parsing.
     */
    private String personal_money;
    private int answe_number;
    private int id;
    private int adopt_number;
    private String personal_value;
    private int personal_level;
    private int fans_number;
    private String personal_time;
    private int all_document_number;
    private String personal_cover;
    private String level_name;
    private String username;

    /**
     * Returns whatever was last set, or null if the setter was never called; the same holds for
     * every String getter here, and int getters return 0 in that case.
     */
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPersonal_money() {
        return personal_money;
    }

    public void setPersonal_money(String personal_money) {
        this.personal_money = personal_money;
    }

    /**
     * Keeps the answe_number spelling of the field, which QuestionSearchBean.MemberListBean and
     * TopPersonBean also use for this count.
     */
    public int getAnswe_number() {
        return answe_number;
    }

    public void setAnswe_number(int answe_number) {
        this.answe_number = answe_number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAdopt_number() {
        return adopt_number;
    }

    public void setAdopt_number(int adopt_number) {
        this.adopt_number = adopt_number;
    }

    public String getPersonal_value() {
        return personal_value;
    }

    public void setPersonal_value(String personal_value) {
        this.personal_value = personal_value;
    }

    public int getPersonal_level() {
        return personal_level;
    }

    public void setPersonal_level(int personal_level) {
        this.personal_level = personal_level;
    }

    public int getFans_number() {
        return fans_number;
    }

    public void setFans_number(int fans_number) {
        this.fans_number = fans_number;
    }

    public String getPersonal_time() {
        return personal_time;
    }

    public void setPersonal_time(String personal_time) {
        this.personal_time = personal_time;
    }

    public int getAll_document_number() {
        return all_document_number;
    }

    public void setAll_document_number(int all_document_number) {
        this.all_document_number = all_document_number;
    }

    public String getPersonal_cover() {
        return personal_cover;
    }

    public void setPersonal_cover(String personal_cover) {
        this.personal_cover = personal_cover;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
