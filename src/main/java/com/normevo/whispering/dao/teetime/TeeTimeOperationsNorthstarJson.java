package com.normevo.whispering.dao.teetime;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.event.Message;
import com.normevo.whispering.utils.NorthstarJSON;

import java.util.ArrayList;

/**
 * Each call wraps the caller's callback in one that first converts the response body to the typed
 * object the screens read (a list where the server sends one), then forwards the same Response.
 */
public class TeeTimeOperationsNorthstarJson extends NetworkOperations implements TeeTimeOperations {

    public TeeTimeOperationsNorthstarJson(Client client) {
        super(client);
    }

    @Override
    public void cancelLotteryRequests(String lotteryRequestIds, final OnFetchData callBack) {
        super.get(callBack).cancelLotteryRequests(lotteryRequestIds).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void checkReservationLockAvailability(TeeTimeReservationRequest reservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), NextAvailableSlot.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).checkReservationLockAvailability(reservationRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void deleteGuestFromTeetime(MemberBuddy memberBuddy, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).deleteGuestFromTeetime(memberBuddy).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getAdvanceBookingTimer(String date, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getAdvanceBookingTimer(date).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getAvailablePlayersCountOnSlot(int reservationId, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Integer.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getAvailablePlayersCountOnSlot(String.valueOf(reservationId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime criteria, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getCaddieAllowed(criteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getEarliestAndLatestTimings(LotteryCriteria lotteryCriteria, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), LotteryTime.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getEarliestAndLatestTimings(lotteryCriteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getMaxPlayersMemberRule(TeeTimeReservationRequest reservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Integer.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getMaxPlayersMemberRule(reservationRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getMemberInterestCart(int memberId, int courseId, String date, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getMemberInterestCart(String.valueOf(memberId), String.valueOf(courseId), date).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getTeeSlot(int memberId, int reservationId, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSlot.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getTeeSlot(String.valueOf(memberId), String.valueOf(reservationId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getTeeSlotCriteria(TeeSlotPropertyCriteria criteria, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSlotProperty.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getTeeSlotCriteria(criteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadCourseResources(CourseResourceSearchCriteria criteria, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ResourceTeeTime.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).loadCourseResources(criteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadCourses(final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Course.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).loadCourses().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadCourseView(CourseViewSearchCriteria criteria, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), CourseViewTeeTime.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).loadCourseView(criteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadLastThreeReservations(Integer memberId, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ReservationTeeTimeExtended.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).loadLastThreeReservations(String.valueOf(memberId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadLotteryAlternateTimings(Integer memberId, Integer lotteryId, String time, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), LotteryTime.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).loadLotteryAlternateTimings(String.valueOf(memberId), String.valueOf(lotteryId), time).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadProperties(final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeTimeProperties.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).loadProperties().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadTeeTimeData(TeeTimeDataCriteria criteria, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeTimeData.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).loadTeeTimeData(criteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void removeClient(int clientId, int moduleId, final OnFetchData callBack) {
        super.get(callBack).removeClient(String.valueOf(clientId), String.valueOf(moduleId)).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void requestLotteries(ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Message.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).requestLotteries(lotteryReservations).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void requestLottery(LotteryReservationTeeTime lotteryReservation, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Message.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).requestLottery(lotteryReservation).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void reserve(TeeTimeReservationRequest reservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSheetReservationResponse.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).reserve(reservationRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void reserveNewTime(TeeTimeMultiReservationRequest reservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSheetReservationResponse.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).reserveNewTime(reservationRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void unlockForReservationForTeeTime(TeeTimeMultiReservationRequest reservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).unlockForReservationForTeeTime(reservationRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void updateExternalGuest(MemberBuddy memberBuddy, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.getResponse() != null) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                }
                callBack.receivedData(response);
            }
        };
        super.get(callBack).updateExternalGuest(memberBuddy).enqueue(super.getCallBack(onFetchData));
    }
}
