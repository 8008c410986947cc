/*
 * Public-field holder of account details with no logic. Almost every field is a String. agentId,
 * bptype, creditLevelid, creditRating, id, pushType, status and distributionmun are ints, which
 * read 0 when unset.
 */
package cn.jalvalix.driver.module;

public class LoginResponse {

    public String address;
    public int agentId;
    public String agentName;
    public String alias;
    public String bdchannelId;
    public String bduserId;
    public int bptype;
    public String coefficient;
    public String createTime;
    public int creditLevelid;
    public int creditRating;
    public String endTime;
    public int id;
    public String idNumber;
    public String integeritude;
    public String interimremainder;
    /**
     * latitude/longitude and lat/lng below are two independent String pairs. Nothing in this class
     * keeps one pair in step with the other.
     */
    public String latitude;
    public String longitude;
    public String minmonety;
    public String munber;
    public String name;
    public String otherId;
    public String password;
    public String pic;
    public int pushType;
    public String remainder;
    public String startTime;
    public int status;
    public String teamid;
    public String teamname;
    public String token;
    public String userName;
    public String work_Type;
    public String worktoday;
    public String distribution;
    public String distance;
    public String working;

    /**
     * Separate from latitude and longitude above. Code must read whichever pair was actually
     * filled.
     */
    public String lng;
    public String lat;
    public int distributionmun;

}
