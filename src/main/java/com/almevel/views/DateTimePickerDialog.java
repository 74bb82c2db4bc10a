package com.almevel.views;

public class DateTimePickerDialog {
}
