package com.fenterel.nen.view;

class ViewPlaceholder {}
