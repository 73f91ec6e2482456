package com.normevo.whispering.dao.activities;

/**
 * A player on a sports activity reservation.
 */
public class PlayerActivity extends Player {
}
