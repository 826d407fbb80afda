package com.galtaren.data.thv3.model
