/*
 * Groups a team's members into a teacher list and a student list, both of TeamMemberCommonBean;
 * the lists are stored and returned as given, with no copying.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import java.util.List;

/**
 * 团队成员信息
 */
public class TeamMembersEntity {

    private List<TeamMemberCommonBean> teacherMembers;
    private List<TeamMemberCommonBean> studentMembers;

    public List<TeamMemberCommonBean> getTeacherMembers() {
        return teacherMembers;
    }

    public void setTeacherMembers(List<TeamMemberCommonBean> teacherMembers) {
        this.teacherMembers = teacherMembers;
    }

    public List<TeamMemberCommonBean> getStudentMembers() {
        return studentMembers;
    }

    public void setStudentMembers(List<TeamMemberCommonBean> studentMembers) {
        this.studentMembers = studentMembers;
    }
}
