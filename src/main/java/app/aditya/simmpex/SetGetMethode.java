/*
 * Plain holder of String fields, each with a getter and setter and no logic or validation. Every
 * field is null until its setter is called. JobUpdateList fills nine of them from the
 * "workdetails" JSON and reads the same nine when binding rows; any field that is never set reads
 * back as null.
 */
package app.aditya.simmpex;

public class SetGetMethode {
    /**
     * Fields are package-private, so code in this package can read or write them directly without
     * the accessors.
     */
    String Note,JobName,JobWeight, FinishedWork, SemiFinish, WasteFinish, RemainDispatch,TotalDispatch,WorkData,WorkDate,JobId,JobDate,JobComplete,Copper,SilverCopper,Ma_Wire,Ma_WireLoose,SilverWire,NetWire,Pvc,Attach,Alum,MobWire,Waste,SubTotal,Total;

    /**
     * Free-text note, filled from the JSON key "note" and shown as plain text.
     */
    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public String getJobWeight() {
        return JobWeight;
    }

    public void setJobWeight(String jobWeight) {
        JobWeight = jobWeight;
    }

    /**
     * JobDate and WorkDate are separate fields; JobUpdateList fills JobDate from the key "dt" and
     * does not touch WorkDate.
     */
    public String getJobDate() {
        return JobDate;
    }

    public void setJobDate(String jobDate) {
        JobDate = jobDate;
    }

    public String getJobComplete() {
        return JobComplete;
    }

    public void setJobComplete(String jobComplete) {
        JobComplete = jobComplete;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }


    public String getCopper() {
        return Copper;
    }

    public void setCopper(String copper) {
        Copper = copper;
    }

    public String getSilverCopper() {
        return SilverCopper;
    }

    public void setSilverCopper(String silverCopper) {
        SilverCopper = silverCopper;
    }

    public String getMa_Wire() {
        return Ma_Wire;
    }

    public void setMa_Wire(String ma_Wire) {
        Ma_Wire = ma_Wire;
    }

    public String getMa_WireLoose() {
        return Ma_WireLoose;
    }

    public void setMa_WireLoose(String ma_WireLoose) {
        Ma_WireLoose = ma_WireLoose;
    }

    public String getSilverWire() {
        return SilverWire;
    }

    public void setSilverWire(String silverWire) {
        SilverWire = silverWire;
    }

    public String getNetWire() {
        return NetWire;
    }

    public void setNetWire(String netWire) {
        NetWire = netWire;
    }

    public String getPvc() {
        return Pvc;
    }

    public void setPvc(String pvc) {
        Pvc = pvc;
    }

    public String getAttach() {
        return Attach;
    }

    public void setAttach(String attach) {
        Attach = attach;
    }

    public String getAlum() {
        return Alum;
    }

    /**
     * Set from the JSON key "allu" and rendered as HTML by the list adapter.
     */
    public void setAlum(String alum) {
        Alum = alum;
    }

    public String getMobWire() {
        return MobWire;
    }

    public void setMobWire(String mobWire) {
        MobWire = mobWire;
    }

    /**
     * Waste is a separate field from WasteFinish; JobUpdateList fills WasteFinish from the key
     * "waste" and leaves this one null.
     */
    public String getWaste() {
        return Waste;
    }

    public void setWaste(String waste) {
        Waste = waste;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String subTotal) {
        SubTotal = subTotal;
    }

    /**
     * Holds the row's "total" as received; JobUpdateList keeps the last row's copy separately in
     * maintotal and subtracts it from the job weight.
     */
    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(String workDate) {
        WorkDate = workDate;
    }


    /**
     * Filled from the key "finish"; like the other material amounts it can hold markup, since the
     * adapter passes it through Html.fromHtml.
     */
    public String getFinishedWork() {
        return FinishedWork;
    }

    public void setFinishedWork(String finishedWork) {
        FinishedWork = finishedWork;
    }

    public String getSemiFinish() {
        return SemiFinish;
    }

    public void setSemiFinish(String semiFinish) {
        SemiFinish = semiFinish;
    }

    public String getWasteFinish() {
        return WasteFinish;
    }

    public void setWasteFinish(String wasteFinish) {
        WasteFinish = wasteFinish;
    }

    public String getRemainDispatch() {
        return RemainDispatch;
    }

    public void setRemainDispatch(String remainDispatch) {
        RemainDispatch = remainDispatch;
    }

    public String getTotalDispatch() {
        return TotalDispatch;
    }

    public void setTotalDispatch(String totalDispatch) {
        TotalDispatch = totalDispatch;
    }

    public String getWorkData() {
        return WorkData;
    }

    /**
     * Stores the reference given, with no copy or trimming, like every other setter here.
     */
    public void setWorkData(String workData) {
        WorkData = workData;
    }
}
