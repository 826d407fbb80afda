package com.galtaren.epv3Data.model
