/*
 * Carries one entry of the new-member message page, filled from JSON by Gson, where createTime is
 * read from the issueCreateTime key. Besides plain accessors, the only logic is getTipInfo. It
 * reads the two member lists and builds a short line naming who submitted and who viewed. If
 * tipInfo is already set to any non-null value, that value is returned and the built line is
 * hidden.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新成员页面接口
 */
public class NewMemberMsgBean {

	/**
	 * needSubmit 基本信息
	 */
	/** 任务类型 */
	private int issueType;
	/** 状态 */
	@Expose
	private int issueStatus;
	/** 任务id */
	private Long issueId;
	/** 动态消息 */
	@Expose
	private String msgContent;
	/** 任务主题 */
	private String issueSubject;
	/** 任务内容 */
	private String issueContent;

	/** 多处消息 */
	@Expose
	@SerializedName(value = "issueCreateTime")
	private long createTime;
	@Expose
	private long msgTime;
	/**
	 * When non-null, getTipInfo returns this value as is and discards the text built from the
	 * member lists.
	 */
	@Expose
	private String tipInfo;

	/**
	 * 生产者的信息
	 */
	private String producerName;
	private Long producerId;

	// 提交任务
	private long issueDeadline;//提示任务提交时间

	/**
	 * 工作汇报是统计回复信息
	 */
	@Expose
	private List<TeamMemberCommonBean> issueSubmitMembers;
	/**
	 * Readers of the item, summarised by getTipInfo after the submitters; null is handled like an
	 * empty list.
	 */
	@Expose
	private List<TeamMemberCommonBean> issueViewMembers;

	public int getIssueType() {
		return issueType;
	}

	public void setIssueType(int issueType) {
		this.issueType = issueType;
	}

	public int getIssueStatus() {
		return issueStatus;
	}

	public void setIssueStatus(int issueStatus) {
		this.issueStatus = issueStatus;
	}

	public Long getIssueId() {
		return issueId;
	}

	public void setIssueId(Long issueId) {
		this.issueId = issueId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getIssueSubject() {
		return issueSubject;
	}

	public void setIssueSubject(String issueSubject) {
		this.issueSubject = issueSubject;
	}

	public String getIssueContent() {
		return issueContent;
	}

	public void setIssueContent(String issueContent) {
		this.issueContent = issueContent;
	}

	/**
	 * 获取提示信息,这个信息需要自己拼接
	 */
	public String getTipInfo() {
		// Both passes, submitters then viewers, write into this one buffer, and tipInfo is only
		// checked at the end, so the lists are walked even when the server text will be returned.
		StringBuilder sbInfo = new StringBuilder("");
		// 最多显示4名,超出时再显示总人数

		int index = 0;
		// Only the first four names are written, and the total is added only when the list is
		// longer than four, so exactly four members shows four names and no count.
		int maxSize = 4;
		int lenSubmit = 0;
		if (issueSubmitMembers != null && issueSubmitMembers.size() > 0) {
			for (TeamMemberCommonBean member : issueSubmitMembers) {
				// 拼接统计信息
				if (index < maxSize) {
					sbInfo.append(member.getMemberName()).append(",");
				}
				index++;
			}
			if (sbInfo.toString() != "") {
				lenSubmit = sbInfo.length();
				// Drops the trailing comma after the last name; with members A, B, C, D, E the
				// buffer "A,B,C,D," becomes "A,B,C,D", then "等5人" and "已提交" are appended.
				sbInfo.replace(lenSubmit - 1, lenSubmit, "");
				// 超过显示人数时附加总人数
				if (issueSubmitMembers.size() > maxSize) {
					sbInfo.append("等").append(issueSubmitMembers.size()).append("人");
				}
				sbInfo.append("已提交");
			}
		}
		// Reset so the viewer list gets its own four-name limit.
		index = 0;
		// Length after the submitter part; the viewer pass compares against it instead of testing
		// for empty, because the buffer may already hold submitter text.
		int len = sbInfo.length();
		if (issueViewMembers != null && issueViewMembers.size() > 0) {
			for (TeamMemberCommonBean member : issueViewMembers) {
				// 拼接统计信息
				if (index < maxSize) {
					sbInfo.append(member.getMemberName()).append(",");
				}
				index++;
			}
			if (sbInfo.length() != len) {
				// Strips the comma after the last viewer name; the viewer text follows the
				// submitter text directly, with no separator in between.
				sbInfo.replace(sbInfo.length() - 1, sbInfo.length(),  "");
				// 超过显示人数时附加总人数
				if (issueViewMembers.size() > maxSize) {
					sbInfo.append("等").append(issueViewMembers.size()).append("人");
				}
				sbInfo.append("已查看");
			}
		}
		//服务器返回的提示信息不为空时优先显示
		return tipInfo == null ? sbInfo.toString() : tipInfo;
	}

	public void setTipInfo(String tipInfo) {
		this.tipInfo = tipInfo;
	}

	public String getProducerName() {
		return producerName;
	}

	public void setProducerName(String producerName) {
		this.producerName = producerName;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public Long getProducerId() {
		return producerId;
	}

	public void setProducerId(Long producerId) {
		this.producerId = producerId;
	}

	public long getIssueDeadline() {
		return issueDeadline;
	}

	public void setIssueDeadline(long issueDeadline) {
		this.issueDeadline = issueDeadline;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "NewMemberMsgBean{" +
				"issueType=" + issueType +
				", issueStatus=" + issueStatus +
				", issueId=" + issueId +
				", msgContent='" + msgContent + '\'' +
				", issueSubject='" + issueSubject + '\'' +
				", issueContent='" + issueContent + '\'' +
				", tipInfo='" + tipInfo + '\'' +
				", producerName='" + producerName + '\'' +
				", msgTime=" + msgTime +
				", producerId=" + producerId +
				", issueDeadline=" + issueDeadline +
				", createTime=" + createTime +
				", issueSubmitMembers=" + issueSubmitMembers +
				", issueViewMembers=" + issueViewMembers +
				'}';
	}

	public List<TeamMemberCommonBean> getIssueSubmitMembers() {
		return issueSubmitMembers;
	}

	public void setIssueSubmitMembers(List<TeamMemberCommonBean> issueSubmitMembers) {
		this.issueSubmitMembers = issueSubmitMembers;
	}

	public List<TeamMemberCommonBean> getIssueViewMembers() {
		return issueViewMembers;
	}

	public void setIssueViewMembers(List<TeamMemberCommonBean> issueViewMembers) {
		this.issueViewMembers = issueViewMembers;
	}
}
