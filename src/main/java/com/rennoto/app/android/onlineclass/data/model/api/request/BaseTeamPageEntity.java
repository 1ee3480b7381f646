/*
 * Page request whose equals and hashCode compare pageSize, pageNumber and teamId by value, so two
 * separately built requests for the same page are equal. teamId has no setter and is fixed by the
 * three-argument constructor or left null by the no-arg one.
 */
package com.rennoto.app.android.onlineclass.data.model.api.request;

/**
 * A page request of a team list or feed; equal requests are equal by value.
 */
public class BaseTeamPageEntity {

    private int pageSize;

    private int pageNumber;

    private Long teamId;

    public BaseTeamPageEntity() {
    }

    public BaseTeamPageEntity(int pageSize, int pageNumber, Long teamId) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.teamId = teamId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Changing pageNumber or pageSize changes equals and hashCode, so do not call these setters
     * while the object is a key in a hash-based map or set.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Long getTeamId() {
        return teamId;
    }

    /**
     * The getClass check makes an instance of a subclass unequal to a base instance even when all
     * three fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseTeamPageEntity that = (BaseTeamPageEntity) o;
        // teamId is compared null-safely: two null teamIds are equal, while null against a value
        // is not.
        return pageSize == that.pageSize
                && pageNumber == that.pageNumber
                && (teamId != null ? teamId.equals(that.teamId) : that.teamId == null);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier. For example, pageSize 20, pageNumber 1 and a null teamId
        // give 20*31+1 = 621, then 621*31+0 = 19251.
        int result = pageSize;
        result = 31 * result + pageNumber;
        result = 31 * result + (teamId != null ? teamId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BaseTeamPageEntity{" +
                "pageSize=" + pageSize +
                ", pageNumber=" + pageNumber +
                ", teamId=" + teamId +
                '}';
    }
}
