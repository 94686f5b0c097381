/*
 * Holds one person's profile in public string fields that ProfilepersonalAdapter reads directly.
 * The constructor sets twelve of the seventeen fields; dobs, about_me, blood_donor, organ_donor
 * and imgg stay null until their setters are called. The getters and setters only read and write
 * the same fields, so direct access and accessor calls always agree.
 */
package howdy.app.com.howdy.adapters;

public class Profilepersonalmodel {


    public String name;
    public String dob;
    /**
     * Coded as "1" or "2"; the adapter shows Male or Female and calls equalsIgnoreCase on it, so
     * it must not be null.
     */
    public String gender;
    /**
     * Blood group code "1" to "8", turned into a label such as "A+" by the adapter.
     */
    public String group;
    public String organization;
    public String occupation;
    /**
     * T-shirt size code "1" to "7", with "1" the largest size.
     */
    public String tshirt;
    public String address;
    public String zip;
    /**
     * Separate from dob and not set by the constructor, so getDobs returns null unless setDobs was
     * called.
     */
    public String dobs;
    public String profile_url;
    public String about_me;
    public String blood_donor;
    public String organ_donor;
    public String mobile;
    public String imgg;
    /**
     * Id of the profile's owner; the adapter compares it with the logged-in user's id to decide
     * whether to show the edit icon.
     */
    public String feedstextnameid;

    /**
     * Stores each argument as given, without checks or copies.
     */
    public Profilepersonalmodel(String name, String dob, String gender, String group,String organization,
                                String occupation, String tshirt, String address, String zip,
                                String profile_url,  String mobile, String feedstextnameid) {
        this.name = name;
        this.dob = dob;
        this.gender = gender;
        this.group = group;
        this.organization = organization;
        this.occupation = occupation;
        this.tshirt = tshirt;
        this.address = address;
        this.zip = zip;

        this.profile_url = profile_url;
        this.mobile = mobile;
        this.feedstextnameid = feedstextnameid;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getTshirt() {
        return tshirt;
    }

    public void setTshirt(String tshirt) {
        this.tshirt = tshirt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getDobs() {
        return dobs;
    }

    public void setDobs(String dobs) {
        this.dobs = dobs;
    }

    public String getProfile_url() {
        return profile_url;
    }

    public void setProfile_url(String profile_url) {
        this.profile_url = profile_url;
    }

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public String getBlood_donor() {
        return blood_donor;
    }

    public void setBlood_donor(String blood_donor) {
        this.blood_donor = blood_donor;
    }

    public String getOrgan_donor() {
        return organ_donor;
    }

    public void setOrgan_donor(String organ_donor) {
        this.organ_donor = organ_donor;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImgg() {
        return imgg;
    }

    public void setImgg(String imgg) {
        this.imgg = imgg;
    }

    public String getFeedstextnameid() {
        return feedstextnameid;
    }

    public void setFeedstextnameid(String feedstextnameid) {
        this.feedstextnameid = feedstextnameid;
    }
}
