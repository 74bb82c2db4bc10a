package com.almevel.views;

public class RatingBar {
}
