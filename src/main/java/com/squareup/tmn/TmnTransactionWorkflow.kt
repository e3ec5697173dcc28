package com.squareup.tmn

import shadow.com.squareup.workflow.Workflow

/** One e-money transaction with the reader and the server, started by the TMN starter workflow. */
interface TmnTransactionWorkflow : Workflow<TmnTransactionInput, TmnTransactionOutput, Unit>
