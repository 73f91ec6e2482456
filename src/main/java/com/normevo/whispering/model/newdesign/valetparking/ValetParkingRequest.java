/*
 * Two-way payload. The two-argument constructor builds an outgoing request with only member and
 * receipt set; the empty one is for decoding answers, in which id, status and arrivalTime come
 * back filled.
 */
package com.normevo.whispering.model.newdesign.valetparking;

/**
 * A member's request for their parked car by the receipt number of the valet ticket. The status
 * answer carries the stored request: 1 = the car is on its way, 2 = it has arrived, with the time
 * it is (or was) ready.
 */
public class ValetParkingRequest {
    private int valetParkingRequestId;
    private int memberId;
    private String receiptNo;
    private int status;
    /**
     * Epoch milliseconds; the presenter formats it through new Date(millis).
     */
    private long arrivalTime;

    public ValetParkingRequest() {
    }

    public ValetParkingRequest(int memberId, String receiptNo) {
        this.memberId = memberId;
        this.receiptNo = receiptNo;
    }

    public int getValetParkingRequestId() {
        return valetParkingRequestId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public int getStatus() {
        return status;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }
}
